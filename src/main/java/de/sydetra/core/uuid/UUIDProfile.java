/*
 * Turns one JSON lookup response into a player name, UUID, premium flag and list of past names.
 * The constructor does all parsing at once through work(), so the getters only read fields. If the
 * response is null or its nested result status is "error", the getters return their defaults: an
 * empty name, a null UUID, false and an empty list.
 */
package de.sydetra.core.uuid;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class UUIDProfile
{
	private JSONObject result;
	private String name = "";
	private UUID uuid;
	private List<String> history = new ArrayList<String>();
	private boolean isPremium = false;

	public UUIDProfile(JSONObject result)
	{
		this.result = result;
		this.work();
	}

	public String getName()
	{
		return this.name;
	}

	public UUID getUUID()
	{
		return this.uuid;
	}

	public boolean isPremium()
	{
		return this.isPremium;
	}

	public List<String> getHistory()
	{
		return this.history;
	}

	private void work()
	{
		if (this.result == null) { return; }
		if (((JSONObject) this.result.get("result")).get("status").toString().equalsIgnoreCase("error")) { return; }

		this.name = this.result.get("username").toString();

		// The regex inserts hyphens into an undashed 32-hex-digit id as 8-4-4-4-12 groups. An
		// already dashed id has no run of 21 hex digits, so it stays unchanged and is parsed as
		// is.
		this.uuid = UUID.fromString(this.result
				.get("uuid")
				.toString()
				.replaceFirst("([0-9a-fA-F]{8})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]+)",
						"$1-$2-$3-$4-$5"));
		
		// Boolean.valueOf yields true only for "true", in any letter case.
		this.isPremium = Boolean.valueOf(this.result.get("premium").toString());

		Iterator<JSONObject> entries = ((JSONArray) this.result.get("history")).iterator();
		while (entries.hasNext())
		{
			this.history.add(entries.next().get("name").toString());
		}

		return;
	}
}

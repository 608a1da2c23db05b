package de.sydetra.core.uuid;

import com.google.gson.JsonObject;

import de.sydetra.core.Core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MojangUUIDFetcher
{
	/**
	 * Asks Mojang for the id of a player name. Returns null when Mojang knows no such name.
	 */
	public static UUID getUUID(String name) throws IOException
	{
		URL url = new URL("https://api.mojang.com/users/profiles/minecraft/" + name);
		JsonObject json;
		try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))
		{
			json = Core.getGson().fromJson(in, JsonObject.class);
		}
		if (json == null || !json.has("id")) { return null; }
		// Mojang sends the id without dashes, e.g. "0123456789abcdef0123456789abcdef".
		return UUID.fromString(json.get("id").getAsString()
				.replaceFirst("([0-9a-fA-F]{8})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{4})([0-9a-fA-F]{12})", "$1-$2-$3-$4-$5"));
	}
}

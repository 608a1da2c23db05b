/*
 * Counts votes for maps. Each map is keyed by its lowercased display name (dname) in three tables:
 * maps holds the count, maps_n the name handed back to callers, and maps_id a numeric id. The
 * votes table keeps each player's current choice, so vote() counts at most one choice per player.
 * Every lookup lowercases its argument, so names match without regard to case. The id overloads
 * resolve through getMapFromID and do nothing, or return 0, for unknown ids.
 */
package de.sydetra.core.voting;

import de.sydetra.core.map.Map;

import java.util.HashMap;
import java.util.UUID;

public class Voting
{
	/**
	 * Maps a lowercased dname to its vote count; its key set decides which maps containsMap
	 * accepts.
	 */
	private HashMap<String, Integer> maps = new HashMap<String, Integer>();
	private HashMap<String, String> maps_n = new HashMap<String, String>();
	private HashMap<UUID, String> votes = new HashMap<UUID, String>();
	private HashMap<Integer, String> maps_id = new HashMap<Integer, String>();

	public Voting()
	{
		this.maps = new HashMap<String, Integer>();
		this.maps_n = new HashMap<String, String>();
		this.maps_id = new HashMap<Integer, String>();
		this.votes = new HashMap<UUID, String>();
	}

	/**
	 * Registering a dname again resets its count to 0 and replaces its name. An id already in use
	 * is pointed at the new dname, while the old dname keeps its count and name entries.
	 */
	public void addMap(int id, String name, String dname)
	{
		dname = dname.toLowerCase();

		if (this.maps.containsKey(dname))
		{
			this.maps.remove(dname);
		}
		this.maps.put(dname, 0);

		if (this.maps_n.containsKey(dname))
		{
			this.maps_n.remove(dname);
		}
		this.maps_n.put(dname, name);

		if (this.maps_id.containsKey(id))
		{
			this.maps_id.remove(id);
		}
		this.maps_id.put(id, dname);
	}

	public void addMap(String name, String dname)
	{
		// Uses the current number of ids as the new id. For example, with ids 0, 1 and 2
		// registered, the next map gets id 3.
		this.addMap(this.maps_id.size(), name, dname);
	}

	public void addMap(int id, Map map)
	{
		// The world name is stored as the name, and getName() becomes the lowercased key.
		this.addMap(id, map.getWorldName(), map.getName());
	}

	public void addMap(Map map)
	{
		this.addMap(map.getWorldName(), map.getName());
	}

	/**
	 * Unknown or null maps are ignored. Voting again for the same map first decrements and then
	 * increments it, so its count stays the same.
	 */
	public void vote(UUID uuid, String map)
	{
		if (this.containsMap(map))
		{
			if (this.votes.containsKey(uuid))
			{
				// Take the vote back from the previously chosen map
				this.removeVote(this.votes.get(uuid));
				this.votes.remove(uuid);
			}

			this.addVote(map);
			this.votes.put(uuid, map.toLowerCase());
		}
	}

	public void vote(UUID uuid, int id)
	{
		// An id with no map gives null here, which vote rejects through containsMap.
		this.vote(uuid, this.getMapFromID(id));
	}

	public boolean containsMap(String map)
	{
		if (map != null && !map.isEmpty() && this.maps.containsKey(map.toLowerCase()))
		{
			return true;
		}
		return false;
	}

	public String getMapFromID(Integer id)
	{
		if (this.maps_id.containsKey(id))
		{
			return this.maps_id.get(id);
		}
		return null;
	}

	/**
	 * map must not be null. This returns the stored name for a dname, not a dname.
	 */
	public String getMapFromDisplayname(String map)
	{
		if (this.maps_n.containsKey(map.toLowerCase()))
		{
			return this.maps_n.get(map.toLowerCase());
		}
		return null;
	}

	public void addVote(String map)
	{
		if (this.containsMap(map))
		{
			int vote = this.maps.get(map.toLowerCase()).intValue();
			vote++;
			this.maps.remove(map.toLowerCase());
			this.maps.put(map.toLowerCase(), vote);
		}
	}

	/**
	 * Decrements with no lower bound, so the count can go below 0.
	 */
	public void removeVote(String map)
	{
		if (this.containsMap(map))
		{
			int vote = this.maps.get(map.toLowerCase()).intValue();
			vote--;
			this.maps.remove(map.toLowerCase());
			this.maps.put(map.toLowerCase(), vote);
		}
	}

	public void addVote(int id)
	{
		this.addVote(this.getMapFromID(id));
	}

	public void removeVote(int id)
	{
		this.removeVote(this.getMapFromID(id));
	}

	public void addVotes(String map, int votes)
	{
		if (this.containsMap(map))
		{
			int vote = this.maps.get(map.toLowerCase()).intValue();
			vote += votes;
			this.maps.remove(map.toLowerCase());
			this.maps.put(map.toLowerCase(), vote);
		}
	}

	public void removeVotes(String map, int votes)
	{
		if (this.containsMap(map))
		{
			int vote = this.maps.get(map.toLowerCase()).intValue();
			vote -= votes;
			// The count is clamped at 0; for example, a count of 3 minus 5 stores 0.
			if (vote < 0)
			{
				vote = 0;
			}
			this.maps.remove(map.toLowerCase());
			this.maps.put(map.toLowerCase(), vote);
		}
	}

	public void addVotes(int id, int votes)
	{
		this.addVotes(this.getMapFromID(id), votes);
	}

	public void removeVotes(int id, int votes)
	{
		this.removeVotes(this.getMapFromID(id), votes);
	}

	public void setVotes(String map, int votes)
	{
		if (this.containsMap(map))
		{
			if (votes < 0)
			{
				votes = 0;
			}
			this.maps.remove(map.toLowerCase());
			this.maps.put(map.toLowerCase(), votes);
		}
	}

	public void setVotes(int id, int votes)
	{
		this.setVotes(this.getMapFromID(id), votes);
	}

	public int getVotes(String map)
	{
		if (this.containsMap(map))
		{
			return this.maps.get(map.toLowerCase()).intValue();
		}
		return 0;
	}

	public int getVotes(int id)
	{
		return this.getVotes(this.getMapFromID(id));
	}

	/**
	 * Starting at -1 lets a map with 0 votes win. Only a strictly higher count replaces the
	 * leader, so ties go to whichever key the HashMap iterates first. With no maps registered, the
	 * result is "".
	 */
	public String getWinnerMap()
	{
		String map = "";
		int votes = -1;

		for (String dname : this.maps.keySet())
		{
			if (this.maps.get(dname) > votes)
			{
				map = this.getMapFromDisplayname(dname);
				votes = this.maps.get(dname);
			}
		}
		return map;
	}

	/**
	 * Returns the live table, so any change the caller makes alters this voting's ids.
	 */
	public HashMap<Integer, String> getMapsByID()
	{
		return this.maps_id;
	}
}

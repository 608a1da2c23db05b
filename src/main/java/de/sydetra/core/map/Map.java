package de.sydetra.core.map;

/**
 * A playable map: its display name and the name of the world it is played in.
 */
public class Map {

	private String name;
	private String worldName;

	public Map(String name, String worldName) {
		this.name = name;
		this.worldName = worldName;
	}

	public String getName() {
		return name;
	}

	public String getWorldName() {
		return worldName;
	}
}

/*
 * Common contract for region shapes: their world, covered locations, type tag and a point
 * containment test.
 */
package de.sydetra.core.region.types;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;

public interface Region {

	public List<Location> getLocations();

	public String toString();
	
	public RegionType getType();
	
	public World getWorld();
	
	public boolean containsLoc(Location loc);
}

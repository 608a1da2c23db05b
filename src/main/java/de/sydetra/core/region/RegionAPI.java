/*
 * Tells whether a location lies inside a named WorldGuard region, with player and entity overloads
 * passing their current location to the location version. It returns false when Core's wg flag is
 * off or when any exception occurs during the lookup, such as for a region name that has no match
 * in that world.
 */
package de.sydetra.core.region;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.sydetra.core.Core;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class RegionAPI {
	public static boolean isInArea(Player player, String region) {
		return isInArea(player.getLocation(), region);
	}

	public static boolean isInArea(Entity entity, String region) {
		return isInArea(entity.getLocation(), region);
	}

	public static boolean isInArea(Location loc, String region) {
		if (Core.getInstance().wg) {
			try {
				RegionManager rm = ((WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard"))
						.getRegionManager(loc.getWorld());
				ProtectedRegion r = rm.getRegion(region);
				// The region test uses the exact double coordinates, not block coordinates.
				Vector v = new Vector(loc.getX(), loc.getY(), loc.getZ());
				return r.contains(v);
			} catch (Exception ex) {
				return false;
			}
		}
		return false;
	}
}

package de.sydetra.core.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class GeoUtils {

    /**
     * Every block location within radius of the base block, on the base layer and height layers
     * above it.
     */
    public static List<Location> getFilledCylinder(Location base, int radius, int height) {
        List<Location> locations = new ArrayList<Location>();
        for (int y = 0; y <= height; y++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + z * z <= radius * radius) {
                        locations.add(new Location(base.getWorld(), base.getBlockX() + x, base.getBlockY() + y, base.getBlockZ() + z));
                    }
                }
            }
        }
        return locations;
    }
}

// Stand-in for WorldGuard's com.sk89q.worldguard.protection.managers.RegionManager: the regions of one world.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RegionManager {
    private final Map<String, ProtectedRegion> regions = new ConcurrentHashMap<>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    public ProtectedRegion getRegion(String id) {
        return regions.get(id.toLowerCase());
    }
}

// Stand-in for the WorldGuard plugin: one RegionManager per world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    private final Map<String, RegionManager> managers = new ConcurrentHashMap<>();

    public RegionManager getRegionManager(World world) {
        // Never null in this stub, unlike WorldGuard when a world has regions disabled.
        return managers.computeIfAbsent(world.getName(), w -> new RegionManager());
    }
}

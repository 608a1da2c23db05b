// Stand-in for WorldGuard's com.sk89q.worldguard.protection.regions.ProtectedRegion as a cuboid between two corners;
// contains really tests the point.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.Vector;

/**
 * Concrete here, built from two corners and testing the point itself; in WorldGuard this class is
 * abstract, and a cuboid region is a ProtectedCuboidRegion.
 */
public class ProtectedRegion {
    private final String id;
    private final Vector min;
    private final Vector max;

    public ProtectedRegion(String id, Vector a, Vector b) {
        this.id = id.toLowerCase();
        this.min = new Vector(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()));
        this.max = new Vector(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public String getId() {
        return id;
    }

    public boolean contains(Vector pt) {
        double x = Math.floor(pt.getX());
        double y = Math.floor(pt.getY());
        double z = Math.floor(pt.getZ());
        return x >= min.getX() && x <= max.getX() && y >= min.getY() && y <= max.getY() && z >= min.getZ() && z <= max.getZ();
    }
}

// Stand-in for the Bukkit API class org.bukkit.Location: a position with yaw and pitch in a world.
package org.bukkit;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.block.Block;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.util.Vector;
public class Location implements Cloneable, ConfigurationSerializable {
    private World world;
    private double x, y, z;
    private float yaw, pitch;
    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }
    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
    }
    public World getWorld() { return world; }
    public Chunk getChunk() { return world.getChunkAt(this); }
    public Block getBlock() { return world.getBlockAt(this); }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public void setX(double x) { this.x = x; }
    public void setY(double y) { this.y = y; }
    public void setZ(double z) { this.z = z; }
    public int getBlockX() { return (int) Math.floor(x); }
    public int getBlockY() { return (int) Math.floor(y); }
    public int getBlockZ() { return (int) Math.floor(z); }
    public float getYaw() { return yaw; }
    public float getPitch() { return pitch; }
    /** Unit vector the yaw and pitch look along. */
    public Vector getDirection() {
        double ry = Math.toRadians(yaw), rp = Math.toRadians(pitch), h = Math.cos(rp);
        return new Vector(-h * Math.sin(ry), -Math.sin(rp), h * Math.cos(ry));
    }
    public Location add(double x, double y, double z) { this.x += x; this.y += y; this.z += z; return this; }
    public Location add(Vector v) { return add(v.getX(), v.getY(), v.getZ()); }
    public double distanceSquared(Location o) {
        // Two locations whose worlds are both null are measured here; Bukkit throws
        // IllegalArgumentException when either world is null.
        if (o == null || o.world != world) throw new IllegalArgumentException("Cannot measure distance to a location in another world");
        return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
    }
    public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }
    @Override public Location clone() {
        try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); }
    }
    @Override public boolean equals(Object o) {
        if (!(o instanceof Location)) return false;
        Location l = (Location) o;
        // Compares with ==, so NaN coordinates never match and 0.0 matches -0.0; Bukkit compares
        // bit patterns, giving the opposite in both cases.
        return l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
    }
    @Override public int hashCode() {
        return java.util.Objects.hash(world == null ? null : world.getName(), x, y, z, yaw, pitch);
    }
    /** The world by name, the position, yaw and pitch. */
    public Map<String, Object> serialize() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("world", world.getName());
        out.put("x", x); out.put("y", y); out.put("z", z);
        out.put("yaw", yaw); out.put("pitch", pitch);
        return out;
    }
    public static Location deserialize(Map<String, Object> args) {
        // An unknown world name yields a location with a null world; Bukkit throws
        // IllegalArgumentException instead.
        return new Location(Bukkit.getWorld(String.valueOf(args.get("world"))), ((Number) args.get("x")).doubleValue(), ((Number) args.get("y")).doubleValue(),
            ((Number) args.get("z")).doubleValue(), ((Number) args.get("yaw")).floatValue(), ((Number) args.get("pitch")).floatValue());
    }
    @Override public String toString() {
        return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}";
    }
}

// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.Entity: an entity's id, world, position and name.
package net.minecraft.server.v1_10_R1;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftEntity;
public class Entity {
    /** Drawn from the Bukkit entities' counter, so no two entities share an id. */
    protected int id = CraftEntity.nextId.incrementAndGet();
    public World world;
    public double locX, locY, locZ;
    public float yaw, pitch;
    private String customName = "";
    private boolean customNameVisible, noGravity;
    public Entity(World world) { this.world = world; }
    public int getId() { return id; }
    public void setLocation(double x, double y, double z, float yaw, float pitch) {
        locX = x; locY = y; locZ = z; this.yaw = yaw; this.pitch = pitch;
    }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public boolean getCustomNameVisible() { return customNameVisible; }
    public void setCustomNameVisible(boolean flag) { customNameVisible = flag; }
    public void setNoGravity(boolean flag) { noGravity = flag; }
}

// Stand-in for the 1.10 internal net.minecraft.server.v1_10_R1.World: the handle behind a CraftWorld.
package net.minecraft.server.v1_10_R1;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
public class World {
    private final CraftWorld world;
    public World(CraftWorld world) { this.world = world; }
    public CraftWorld getWorld() { return world; }
}

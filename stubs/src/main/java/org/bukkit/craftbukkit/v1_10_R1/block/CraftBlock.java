// Stand-in server: a block position of a CraftWorld; reads and writes go to the world's block store.
package org.bukkit.craftbukkit.v1_10_R1.block;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
public class CraftBlock implements Block {
    private final CraftWorld world;
    private final int x, y, z;
    public CraftBlock(CraftWorld world, int x, int y, int z) { this.world = world; this.x = x; this.y = y; this.z = z; }
    public World getWorld() { return world; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Material getType() { return world.getTypeAt(x, y, z); }
    public void setType(Material type) { world.setBlock(x, y, z, type, (byte) 0); }
    public int getTypeId() { return getType().getId(); }
    public byte getData() { return world.getDataAt(x, y, z); }
    public void setData(byte data) { world.setBlock(x, y, z, getType(), data); }
    /**
     * applyPhysics is ignored and no neighbouring blocks are updated, unlike CraftBukkit, which
     * applies physics when it is true.
     */
    public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
        Material m = Material.getMaterial(type);
        if (m == null) return false;
        world.setBlock(x, y, z, m, data);
        return true;
    }
    public Biome getBiome() { return world.getBiomeAt(x, z); }
    public void setBiome(Biome biome) { world.setBiomeAt(x, z, biome); }
    public BlockState getState() { return new CraftBlockState(this); }
    public Block getRelative(BlockFace face) { return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ()); }
    @Override public boolean equals(Object o) {
        return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z;
    }
    @Override public int hashCode() { return ((world.getName().hashCode() * 31 + x) * 31 + y) * 31 + z; }
    @Override public String toString() { return "CraftBlock{world=" + world.getName() + ",x=" + x + ",y=" + y + ",z=" + z + ",type=" + getType() + ",data=" + getData() + "}"; }
}

// Stand-in for the Bukkit API interface org.bukkit.block.Block: one position of a world's block store.
package org.bukkit.block;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
public interface Block {
    World getWorld();
    Location getLocation();
    int getX();
    int getY();
    int getZ();
    Material getType();
    void setType(Material type);
    int getTypeId();
    byte getData();
    void setData(byte data);
    boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);
    Biome getBiome();
    void setBiome(Biome biome);
    BlockState getState();
    Block getRelative(BlockFace face);
}

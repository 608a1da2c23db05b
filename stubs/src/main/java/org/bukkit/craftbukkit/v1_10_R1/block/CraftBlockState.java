// Stand-in server: a snapshot of a CraftBlock's type and data that update() can write back.
package org.bukkit.craftbukkit.v1_10_R1.block;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
public class CraftBlockState implements BlockState {
    private final Block block;
    private Material type;
    private byte data;
    public CraftBlockState(Block block) { this.block = block; this.type = block.getType(); this.data = block.getData(); }
    public Block getBlock() { return block; }
    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public void setRawData(byte data) { this.data = data; }
    public int getTypeId() { return type.getId(); }
    public byte getRawData() { return data; }
    public boolean update() { return update(false); }
    /** Without force, fails when the block's type changed since the snapshot. */
    public boolean update(boolean force) {
        if (!force && block.getType() != type) return false;
        block.setType(type);
        block.setData(data);
        return true;
    }
}

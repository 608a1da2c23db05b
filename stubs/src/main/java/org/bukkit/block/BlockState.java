// Stand-in for the Bukkit API interface org.bukkit.block.BlockState: a snapshot of a block.
package org.bukkit.block;
import org.bukkit.Material;
public interface BlockState {
    Block getBlock();
    Material getType();
    void setType(Material type);
    int getTypeId();
    byte getRawData();
    void setRawData(byte data);
    boolean update();
    boolean update(boolean force);
}

// Stand-in for the Bukkit API interface org.bukkit.material.Directional.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public interface Directional {
    void setFacingDirection(BlockFace face);

    BlockFace getFacing();
}

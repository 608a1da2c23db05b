/*
 * Reads and sets the facing of directional blocks through Bukkit's MaterialData and maps a yaw
 * angle to a compass BlockFace. The player and location methods always pass true, so they use the
 * eight-way radial table.
 */
package de.sydetra.core.utils;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.material.Directional;
import org.bukkit.material.MaterialData;

public class FacingUtils {

    private static final BlockFace[] axis = {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST};
    private static final BlockFace[] radial = {BlockFace.SOUTH, BlockFace.SOUTH_WEST, BlockFace.WEST, BlockFace.NORTH_WEST, BlockFace.NORTH, BlockFace.NORTH_EAST, BlockFace.EAST, BlockFace.SOUTH_EAST};

    public static BlockFace getBlockFacing(Block block) {
        // Casts the block's material data to Directional; a block whose data isn't Directional
        // throws ClassCastException.
        Directional directional = (Directional) block.getType().getNewData(block.getData());
        return directional.getFacing();
    }

    public static void setBlockFacing(Block block, BlockFace facing) {
        Directional directional = (Directional) block.getType().getNewData(block.getData());
        directional.setFacingDirection(facing);
        // The facing is changed on separate material data, so it takes effect only when that data
        // byte is written back to the block.
        block.setData(((MaterialData) directional).getData());
    }

    public static BlockFace getPlayerFacing(Player player) {
        return yawToFace(player.getLocation().getYaw(), true);
    }

    public static BlockFace getFacing(Location loc) {
        return yawToFace(loc.getYaw(), true);
    }

    private static BlockFace yawToFace(float yaw, boolean useSubCardinalDirections) {
        if (useSubCardinalDirections) {
            // Steps of 45 degrees from yaw 0, which faces south. The mask & 0x7 wraps negative
            // values and 360 into 0–7; for example, yaw -90 rounds to -2, and -2 & 7 = 6, EAST.
            return radial[Math.round(yaw / 45f) & 0x7];
        } else {
            // Quarter turns: yaw 180 rounds to 2, NORTH; yaw 270 rounds to 3, EAST.
            return axis[Math.round(yaw / 90f) & 0x3];
        }
    }
}

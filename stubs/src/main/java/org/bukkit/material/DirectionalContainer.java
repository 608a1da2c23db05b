// Stand-in for the Bukkit API class org.bukkit.material.DirectionalContainer (chest/furnace data: 2 north, 3 south, 4 west, 5 east).
package org.bukkit.material;

import java.util.Arrays;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class DirectionalContainer extends MaterialData implements Directional {
    private static final List<BlockFace> FACES = Arrays.asList(BlockFace.NORTH, BlockFace.SOUTH, BlockFace.WEST, BlockFace.EAST);

    @Deprecated
    public DirectionalContainer(Material type, byte data) {
        super(type, data);
    }

    /** Faces other than the four sides turn the container north. */
    public void setFacingDirection(BlockFace face) {
        setData((byte) (Math.max(0, FACES.indexOf(face)) + 2));
    }

    public BlockFace getFacing() {
        int data = getData();
        return data >= 2 && data <= 5 ? FACES.get(data - 2) : BlockFace.NORTH;
    }
}

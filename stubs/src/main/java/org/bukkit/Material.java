// Stand-in for the Bukkit API enum org.bukkit.Material (the types the plug-in and the stand-in server use, with their ids).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.material.DirectionalContainer;
import org.bukkit.material.MaterialData;

public enum Material {
    /**
     * CHEST and FURNACE get DirectionalContainer as their data class here, whereas Bukkit gives
     * them its Chest and Furnace subclasses of it.
     */
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), BEDROCK(7), WOOL(35), CHEST(54, 64, DirectionalContainer.class),
    FURNACE(61, 64, DirectionalContainer.class), STAINED_GLASS_PANE(160), BOW(261, 1), DIAMOND_SWORD(276, 1),
    DIAMOND_PICKAXE(278, 1), DIAMOND_HELMET(310, 1), BANNER(425, 16);

    private static final Map<Integer, Material> BY_ID = new HashMap<>();
    private final int id;
    private final int maxStack;
    private final Class<? extends MaterialData> data;

    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
        }
    }

    Material(int id) {
        this(id, 64, MaterialData.class);
    }

    Material(int id, int maxStack) {
        this(id, maxStack, MaterialData.class);
    }

    Material(int id, int maxStack, Class<? extends MaterialData> data) {
        this.id = id;
        this.maxStack = maxStack;
        this.data = data;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    /** The data object of this type's data class (e.g. a Directional one) for the raw data value. */
    public MaterialData getNewData(byte raw) {
        try {
            return data.getConstructor(Material.class, byte.class).newInstance(this, raw);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Deprecated
    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}

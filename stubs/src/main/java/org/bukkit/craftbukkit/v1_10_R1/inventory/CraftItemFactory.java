// Stand-in server: the item factory of the stand-in CraftServer (plain metas for every item but air, banner metas for banners).
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemFactory implements ItemFactory {
    private static final CraftItemFactory INSTANCE = new CraftItemFactory();

    private CraftItemFactory() {
    }

    public static CraftItemFactory instance() {
        return INSTANCE;
    }

    public ItemMeta getItemMeta(Material material) {
        return asMetaFor(null, material);
    }

    public boolean isApplicable(ItemMeta meta, Material material) {
        if (material == null || material == Material.AIR || !(meta instanceof CraftMetaItem)) {
            return false;
        }
        return !(meta instanceof CraftMetaBanner) || material == Material.BANNER;
    }

    /** Null and an empty meta are equal. */
    public boolean equals(ItemMeta meta1, ItemMeta meta2) {
        if (meta1 == meta2) {
            return true;
        }
        if (meta1 == null || meta2 == null) {
            return ((CraftMetaItem) (meta1 == null ? meta2 : meta1)).isEmpty();
        }
        return meta1.equals(meta2);
    }

    /** A new meta of the class that suits the type, holding what it can take over from the given one. */
    public ItemMeta asMetaFor(ItemMeta meta, Material material) {
        if (material == null || material == Material.AIR) {
            return null;
        }
        return material == Material.BANNER ? new CraftMetaBanner((CraftMetaItem) meta) : new CraftMetaItem((CraftMetaItem) meta);
    }
}

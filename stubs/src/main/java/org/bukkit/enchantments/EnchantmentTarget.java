// Stand-in for the Bukkit API enum org.bukkit.enchantments.EnchantmentTarget (item groups matched by type name).
package org.bukkit.enchantments;

import org.bukkit.Material;

public enum EnchantmentTarget {
    ALL, ARMOR("_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS"), WEAPON("_SWORD"), TOOL("_SPADE", "_PICKAXE", "_AXE", "_HOE", "SHEARS"),
    BOW("BOW"), BREAKABLE("_HELMET", "_CHESTPLATE", "_LEGGINGS", "_BOOTS", "_SWORD", "_SPADE", "_PICKAXE", "_AXE", "_HOE", "SHEARS", "BOW",
        "FISHING_ROD", "FLINT_AND_STEEL", "CARROT_STICK");

    private final String[] endings;

    EnchantmentTarget(String... endings) {
        this.endings = endings;
    }

    /**
     * Matches by the ending of the material name, where Bukkit checks each target against fixed
     * material lists.
     */
    public boolean includes(Material item) {
        if (this == ALL) {
            return true;
        }
        for (String ending : endings) {
            if (item != null && item.name().endsWith(ending)) {
                return true;
            }
        }
        return false;
    }
}

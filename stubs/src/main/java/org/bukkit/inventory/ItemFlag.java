// Stand-in for the Bukkit API enum org.bukkit.inventory.ItemFlag (1.10 order; the ordinal is the HideFlags bit).
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_UNBREAKABLE, HIDE_DESTROYS, HIDE_PLACED_ON, HIDE_POTION_EFFECTS
}

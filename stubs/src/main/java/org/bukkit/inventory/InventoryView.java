// Stand-in for the Bukkit API class org.bukkit.inventory.InventoryView (a top and a bottom inventory seen by one player, raw slots across both).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public abstract class InventoryView {
    public static final int OUTSIDE = -999;

    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    public abstract InventoryType getType();

    public String getTitle() {
        return getTopInventory().getTitle();
    }

    public ItemStack getItem(int slot) {
        if (slot < 0) {
            return null;
        }
        return slot < getTopInventory().getSize() ? getTopInventory().getItem(slot) : getBottomInventory().getItem(convertSlot(slot));
    }

    public void setItem(int slot, ItemStack item) {
        if (slot >= 0) {
            (slot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory()).setItem(convertSlot(slot), item);
        }
    }

    /** Raw slot to slot of the inventory it lies in; below the top come the 27 main slots (9-35), then the hotbar (0-8). */
    public int convertSlot(int rawSlot) {
        int top = getTopInventory().getSize();
        if (rawSlot < top) {
            return rawSlot;
        }
        int slot = rawSlot - top;
        return slot < 27 ? slot + 9 : slot - 27;
    }

    public void close() {
        getPlayer().closeInventory();
    }
}

// Stand-in for the Bukkit API interface org.bukkit.inventory.PlayerInventory (armour slots and the held item).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public interface PlayerInventory extends Inventory {
    ItemStack[] getArmorContents();

    void setArmorContents(ItemStack[] items);

    ItemStack getItemInMainHand();

    void setItemInMainHand(ItemStack item);

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);

    HumanEntity getHolder();
}

// Stand-in server: a player's inventory (0-8 hotbar, 9-35 main, 36-39 boots to helmet, 40 off hand).
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.Arrays;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
    private int heldSlot;

    public CraftInventoryPlayer(HumanEntity owner) {
        super(owner, InventoryType.PLAYER);
    }

    @Override
    protected int storageSize() {
        return 36;
    }

    /** Boots, leggings, chestplate, helmet. */
    public ItemStack[] getArmorContents() {
        return Arrays.copyOfRange(items, 36, 40);
    }

    /** Null empties all four armour slots. */
    public void setArmorContents(ItemStack[] armor) {
        if (armor != null && armor.length > 4) {
            throw new IllegalArgumentException("Invalid inventory size; expected 4 or less");
        }
        for (int i = 0; i < 4; i++) {
            setItem(36 + i, armor == null || i >= armor.length ? null : armor[i]);
        }
    }

    /** An air stack when the hand is empty. */
    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(heldSlot);
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(heldSlot, item);
    }

    public int getHeldItemSlot() {
        return heldSlot;
    }

    public void setHeldItemSlot(int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
        }
        // Only stores the slot, where CraftBukkit also sends the new held slot to the player's
        // client.
        heldSlot = slot;
    }

    @Override
    public HumanEntity getHolder() {
        return (HumanEntity) super.getHolder();
    }
}

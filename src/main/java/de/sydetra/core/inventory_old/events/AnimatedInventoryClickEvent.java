/*
 * Extends Bukkit's inventory click event with a reference to the AnimatedInventory that was
 * clicked. Handlers get the usual view, slot, click type and action plus that wrapper.
 */
package de.sydetra.core.inventory_old.events;

import de.sydetra.core.inventory_old.AnimatedInventory;

import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;

/**
 * Wrapper class for ClickEvent
 *
 */
public class AnimatedInventoryClickEvent extends InventoryClickEvent {

    private AnimatedInventory inv;

    /**
     * The click details go unchanged to the Bukkit constructor, and the wrapper is only stored;
     * nothing checks inv, so it may be null.
     */
    public AnimatedInventoryClickEvent(InventoryView view, InventoryType.SlotType type, int slot, ClickType click, InventoryAction action, AnimatedInventory inv) {
        super(view, type, slot, click, action);
        this.inv = inv;
    }

    /**
     * Get the Wrapper AnimatedInventory
     *
     * @return
     */
    public AnimatedInventory getAnimatedInventory() {
        return inv;
    }

}

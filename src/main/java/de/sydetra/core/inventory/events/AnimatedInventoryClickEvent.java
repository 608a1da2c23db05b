/*
 * Bukkit event that carries one click inside an animated inventory. It stores the player, the
 * AnimatedInventory, the frame shown, the Bukkit inventory, the slot and the clicked stack, and
 * all of them are read-only after construction. Listeners can cancel it through the Cancellable
 * flag.
 */
package de.sydetra.core.inventory.events;

import de.sydetra.core.inventory.AnimatedInventory;
import de.sydetra.core.inventory.InventoryFrame;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AnimatedInventoryClickEvent extends Event implements Cancellable {
    
    /**
     * One HandlerList is shared by all instances and returned by getHandlers and getHandlerList, as
     * Bukkit's Event requires.
     */
    private static final HandlerList handlers = new HandlerList();
    /**
     * Starts false, so the event counts as not cancelled until a listener calls
     * setCancelled(true).
     */
    private boolean cancelled = false;
    private Player player;
    private AnimatedInventory animatedInventory;
    /**
     * The frame passed in by the creator of the event, whose click handlers belong to that
     * snapshot.
     */
    private InventoryFrame inventoryFrame;
    private Inventory inventory;
    /**
     * Raw slot index within the inventory, matching the keys InventoryFrame uses for items and
     * handlers.
     */
    private int slot;
    private ItemStack currentStack;

    public AnimatedInventoryClickEvent(Player player, AnimatedInventory animatedInventory, InventoryFrame inventoryFrame, Inventory inventory, int slot, ItemStack currentStack) {
        this.player = player;
        this.animatedInventory = animatedInventory;
        this.inventoryFrame = inventoryFrame;
        this.inventory = inventory;
        this.slot = slot;
        this.currentStack = currentStack;
    }
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Static lookup Bukkit uses to find listeners for this event type; it returns the same list as
     * getHandlers.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        this.cancelled = b;
    }

    public Player getPlayer() {
        return player;
    }

    public AnimatedInventory getAnimatedInventory() {
        return animatedInventory;
    }

    public InventoryFrame getInventoryFrame() {
        return inventoryFrame;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public ItemStack getCurrentStack() {
        return currentStack;
    }
    
    
    
}

/*
 * Reports an inventory close as a custom Bukkit event. It carries the player, the Bukkit
 * inventory, the AnimatedInventory wrapper, the view and the viewer list, all fixed in the
 * constructor and read through getters. Unlike the click wrapper it extends the plain Event class,
 * so it keeps its own handler list.
 */
package de.sydetra.core.inventory_old.events;

import de.sydetra.core.inventory_old.AnimatedInventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Wrapper Class for Bukkit Event CloseEvent
 *
 */
public class AnimatedInventoryCloseEvent extends Event {

    /**
     * Shared by every instance of this event. Bukkit finds it through the static getHandlerList,
     * so both accessors must return this same object.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player p;
    private Inventory inv;
    private InventoryView view;
    private List<HumanEntity> viewers;
    private AnimatedInventory ainv;

    /**
     * Stores the arguments as given, without checks. The viewers list is the caller's own object,
     * so later changes to it show through getViewers.
     */
    public AnimatedInventoryCloseEvent(Player p, Inventory inv, AnimatedInventory ainv, InventoryView view, List<HumanEntity> viewers) {
        this.p = p;
        this.inv = inv;
        this.ainv = ainv;
        this.view = view;
        this.viewers = viewers;
    }

    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Get player
     *
     * @return
     */
    public Player getPlayer() {
        return p;
    }

    /**
     * Get inventory
     *
     * @return
     */
    public Inventory getInventory() {
        return inv;
    }

    /**
     * Get AnimatedInventory
     *
     * @return
     */
    public AnimatedInventory getAnimatedInventory() {
        return ainv;
    }

    /**
     * Get View
     *
     * @return
     */
    public InventoryView getView() {
        return view;
    }

    /**
     * Get Viewers
     *
     * @return
     */
    public List<HumanEntity> getViewers() {
        return viewers;
    }

}

/*
 * Custom Bukkit event that carries the state of a closing animated inventory: the player, the
 * Bukkit inventory, its AnimatedInventory, the view and the viewer list. It only stores these
 * references and returns them; it has no cancel state.
 */
package de.sydetra.core.inventory.events;

import de.sydetra.core.inventory.AnimatedInventory;

import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class AnimatedInventoryCloseEvent extends Event{
	
	/**
	 * Bukkit looks up listeners through the static getHandlerList, so it and getHandlers must
	 * return this same shared list.
	 */
	private static final HandlerList handlers = new HandlerList();
	private Player p;
	private Inventory inv;
	private InventoryView view;
	private List<HumanEntity> viewers;
	private AnimatedInventory ainv;
	public AnimatedInventoryCloseEvent(Player p, Inventory inv, AnimatedInventory ainv, InventoryView view, List<HumanEntity> viewers) {
		this.p = p;
		this.inv = inv;
		this.ainv = ainv;
		this.view = view;
		// The viewers list is kept as the reference passed in, not copied.
		this.viewers = viewers;
	}
	
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
	
	public Player getPlayer() {
		return p;
	}
	
	public Inventory getInventory() {
		return inv;
	}
	
	public AnimatedInventory getAnimatedInventory() {
		return ainv;
	}
	
	public InventoryView getView() {
		return view;
	}
	
	public List<HumanEntity> getViewers(){
		return viewers;
	}

}

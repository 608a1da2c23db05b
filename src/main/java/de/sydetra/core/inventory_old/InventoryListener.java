package de.sydetra.core.inventory_old;

import de.sydetra.core.inventory_old.events.AnimatedInventoryClickEvent;
import de.sydetra.core.inventory_old.events.AnimatedInventoryCloseEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryListener implements Listener {

	/**
	 * A click in an animated inventory is cancelled and passed on as an AnimatedInventoryClickEvent.
	 * Unless a listener cancels that, the commands of the player's frame for the clicked slot run,
	 * as the console or as the player.
	 */
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		// The wrapper event shares InventoryClickEvent's handlers, so it reaches this method too.
		if (e instanceof AnimatedInventoryClickEvent) {
			return;
		}
		AnimatedInventory inv = getInv(e.getInventory().getTitle());
		if (null == inv || !(e.getWhoClicked() instanceof Player)) {
			return;
		}
		e.setCancelled(true);
		Player p = (Player) e.getWhoClicked();
		AnimatedInventoryClickEvent event = new AnimatedInventoryClickEvent(e.getView(), e.getSlotType(), e.getRawSlot(), e.getClick(), e.getAction(), inv);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) {
			return;
		}
		InventoryFrame frame = inv.getFrame(inv.getPlayerFrame(p.getUniqueId()));
		for (String command : frame.getCommand(e.getRawSlot())) {
			Bukkit.dispatchCommand(frame.getCommandsAsConsole() ? Bukkit.getConsoleSender() : p, command);
		}
	}

	@EventHandler
	public void onInvClose(InventoryCloseEvent e) {
		try {
			// Animated inventories are matched only by title, so any inventory with the same title
			// triggers the close sound and event.
			AnimatedInventory inv = getInv(e.getInventory().getTitle());
			if(null!=inv) {
				inv.playCloseSound((Player)e.getPlayer());
				// Removing the player also makes the running frame task cancel on its next run.
				inv.removePlayer(e.getPlayer().getUniqueId());

				Bukkit.getPluginManager().callEvent(new AnimatedInventoryCloseEvent((Player) e.getPlayer(), e.getInventory(), inv, e.getView(), e.getViewers()));
			}
		} catch (Exception ex) {
			return;
		}
	}
	
	/**
	 * Returns the first registered inventory whose title equals the name, or null. HashMap order
	 * is unspecified, so with duplicate titles the match is not fixed.
	 */
	public static AnimatedInventory getInv(String name) {
		
		if(AnimatedInventory.inventorys==null||AnimatedInventory.inventorys.isEmpty()) {
			return null;
		}
		
		boolean found = false;
		AnimatedInventory output = null;
		for(AnimatedInventory inv : AnimatedInventory.inventorys.keySet()) {
			if(AnimatedInventory.inventorys.get(inv).equals(name)) {
				found = true;
				output = inv;
				break;
			}
		}
		
		return (found?output:null);
	}
}

package de.sydetra.core.listeners;

import de.sydetra.core.inventory.AnimatedInventory;
import de.sydetra.core.inventory.InventoryFrame;
import de.sydetra.core.inventory.InventoryManager;
import de.sydetra.core.inventory.events.AnimatedInventoryClickEvent;
import de.sydetra.core.inventory.events.AnimatedInventoryCloseEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

/**
 * Handles clicks in and closing of the inventories registered in InventoryManager, found by title.
 */
public class CoreInventoryListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        AnimatedInventory inv = InventoryManager.getInventory(e.getInventory().getTitle());
        if (inv == null || !(e.getWhoClicked() instanceof Player)) {
            return;
        }
        // Nothing can be taken out of or put into an animated inventory.
        e.setCancelled(true);
        Player p = (Player) e.getWhoClicked();
        // A player whose animation has ended is no longer tracked and sees the last frame.
        InventoryFrame frame = inv.hasOpenInventory(p.getUniqueId()) ? inv.getFrameOfPlayer(p.getUniqueId()) : inv.getFrame(inv.getMaxFrameID());
        AnimatedInventoryClickEvent event = new AnimatedInventoryClickEvent(p, inv, frame, e.getInventory(), e.getRawSlot(), e.getCurrentItem());
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            frame.callClickHandler(e.getRawSlot(), p, e.getInventory());
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        AnimatedInventory inv = InventoryManager.getInventory(e.getInventory().getTitle());
        if (inv == null || !(e.getPlayer() instanceof Player)) {
            return;
        }
        Player p = (Player) e.getPlayer();
        inv.playCloseSound(p);
        Bukkit.getPluginManager().callEvent(new AnimatedInventoryCloseEvent(p, e.getInventory(), inv, e.getView(), e.getViewers()));
    }
}

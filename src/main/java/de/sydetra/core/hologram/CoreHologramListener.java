package de.sydetra.core.hologram;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.ChunkLoadEvent;

/**
 * 
 * Listener that manages the visibility of holograms.
 * 
 * @see {@link Hologram}
 *
 */
public class CoreHologramListener implements Listener {

	/**
	 * Called on Player teleport event.
	 * 
	 * @param e The PlayerTeleportEvent
	 * 
	 * @see {@link Hologram}
	 */
	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		// This event fires before the player moves, so p.getWorld() is still the world being left.
		Player p = e.getPlayer();
		
		try {
			for(Hologram holo : HologramManager.getHolograms()) {
				// Only holograms that already list the player are refreshed, by removing and
				// re-adding the player.
				if(holo.containsPlayer(p)) {
					// Worlds are compared by name, so holograms in other worlds are left
					// untouched.
					if(holo.getLocation().getWorld().getName().equals(p.getWorld().getName())) {
						holo.removePlayer(p);
						holo.addPlayer(p);
					}
				}
			}
		} catch(Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while refreshing Holograms: " + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Called on Player change world event.
	 * 
	 * @param e The PlayerChangedWorldEvent
	 * 
	 * @see {@link Hologram}
	 */
	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		
		try {
			for(Hologram holo : HologramManager.getHolograms()) {
				if(holo.containsPlayer(p)) {
					if(holo.getLocation().getWorld().getName().equals(p.getWorld().getName())) {
						holo.removePlayer(p);
						holo.addPlayer(p);
					}
				}
			}
		} catch(Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while refreshing Holograms: " + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Called on a chunk load event.
	 * 
	 * @param e The ChunkLoadEvent
	 * 
	 * @see {@link Hologram}
	 */
	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e) {
		try {
			for(Hologram holo : HologramManager.getHolograms()) {
				// Only holograms standing in the chunk that just loaded are refreshed for their
				// listed players.
				if(holo.getLocation().getChunk().equals(e.getChunk())) {
					// iterate over a copy, removePlayer and addPlayer change the list
					for(UUID uuid : new ArrayList<>(holo.getPlayers())) {
						// Bukkit.getPlayer returns null when no online player has this UUID.
						Player target = Bukkit.getPlayer(uuid);
						if(target != null) {
							if(target.isOnline()) {
								holo.removePlayer(target);
								holo.addPlayer(target);
							}
						}
					}
				}
			}
		} catch(Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while refreshing Holograms: " + ex.getMessage(), ex);
		}
	}

}

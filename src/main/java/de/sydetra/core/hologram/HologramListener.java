/*
 * Re-shows holograms to players by removing and re-adding them whenever a player teleports,
 * changes world, or a chunk holding a hologram loads. All three handlers walk HologramManager's
 * hologram list and use each hologram's removePlayer then addPlayer pair to refresh it. Any
 * exception is logged as a warning and ends that pass.
 */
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

public class HologramListener implements Listener {

	@EventHandler
	public void onTeleport(PlayerTeleportEvent e) {
		Player p = e.getPlayer();
		try {
			for (Hologram holo : HologramManager.getHolograms()) {
				// World names are compared, so only holograms the player already sees in the
				// player's current world are refreshed.
				if (holo.containsPlayer(p) && holo.getLocation().getWorld().getName().equals(p.getWorld().getName())) {
					holo.removePlayer(p);
					holo.addPlayer(p);
				}
			}
		} catch (Exception ex) {
			// An exception stops the loop, so holograms after the failing one are skipped for this
			// event.
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while refreshing Holograms: " + ex.getMessage(), ex);
		}
	}

	@EventHandler
	public void onWorldChange(PlayerChangedWorldEvent e) {
		Player p = e.getPlayer();
		try {
			for (Hologram holo : HologramManager.getHolograms()) {
				if (holo.containsPlayer(p) && holo.getLocation().getWorld().getName().equals(p.getWorld().getName())) {
					holo.removePlayer(p);
					holo.addPlayer(p);
				}
			}
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while refreshing Holograms: " + ex.getMessage(), ex);
		}
	}

	@EventHandler
	public void onChunkLoad(ChunkLoadEvent e) {
		try {
			for (Hologram holo : HologramManager.getHolograms()) {
				// Only holograms whose location lies in the loaded chunk are refreshed, for all
				// their players.
				if (holo.getLocation().getChunk().equals(e.getChunk())) {
					// iterate over a copy, removePlayer and addPlayer change the list
					for (UUID uuid : new ArrayList<>(holo.getPlayers())) {
						// UUIDs without an online player are skipped and stay in the hologram's
						// list.
						Player target = Bukkit.getPlayer(uuid);
						if (target != null && target.isOnline()) {
							holo.removePlayer(target);
							holo.addPlayer(target);
						}
					}
				}
			}
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while refreshing Holograms: " + ex.getMessage(), ex);
		}
	}
}

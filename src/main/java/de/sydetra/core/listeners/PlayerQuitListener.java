/*
 * Cleans up a player who quits or is kicked. Both handlers call run, which unloads the player's
 * holograms, removes the player from their arena if they are in one, and then removes them from
 * the packet injector.
 */
package de.sydetra.core.listeners;

import de.sydetra.core.Core;
import de.sydetra.core.arena.Arena;
import de.sydetra.core.arena.ArenaManager;
import de.sydetra.core.hologram.HologramManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		run(p);
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onKick(PlayerKickEvent e) {
		Player p = e.getPlayer();
		run(p);
	}

	/**
	 * Bukkit also fires a quit event after a kick, so this can run twice for the same player.
	 */
	public void run(Player p) {
		HologramManager.unloadAllHolograms(p);
		Arena arena = ArenaManager.getPlayerArena(p);
		if(arena != null) {
			arena.removePlayer(p);
		}
		Core.getPacketInjector().removePlayer(p);
	}

}

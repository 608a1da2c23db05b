package de.sydetra.core.listeners;

import de.sydetra.core.Core;
import de.sydetra.core.arena.ArenaManager;
import de.sydetra.core.hologram.HologramManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class CoreJoinListener implements Listener {

	/**
	 * The counterpart of PlayerQuitListener: injects the packet handler, shows every hologram
	 * with autoplay on and hides the new player from arena players (and them from him).
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		Core.getPacketInjector().addPlayer(p);
		HologramManager.autoloadAllHolograms(p);
		ArenaManager.hide(p);
	}

}

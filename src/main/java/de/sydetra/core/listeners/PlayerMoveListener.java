/*
 * Turns player movement into arena leave and enter events. A player in an arena whose destination
 * is not part of that arena fires a leave event. A player in no arena fires an enter event for
 * each arena that contains the destination.
 */
package de.sydetra.core.listeners;

import de.sydetra.core.arena.Arena;
import de.sydetra.core.arena.ArenaManager;
import de.sydetra.core.arena.events.ArenaEnterEvent;
import de.sydetra.core.arena.events.ArenaLeaveEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if(!ArenaManager.getArenas().isEmpty()) {
			Player p = e.getPlayer();
			Arena arena = ArenaManager.getPlayerArena(p);
			// isPart is tested against the destination, so the leave event fires on the move that
			// crosses out.
			if(arena != null && !arena.isPart(e.getTo())) {
				Bukkit.getPluginManager().callEvent(new ArenaLeaveEvent(p, arena, e.getFrom(), e.getTo()));
			} else if(arena == null) {
				// Overlapping arenas each get their own enter event for the same move.
				for(Arena a: ArenaManager.getArenas()) {
					if(a.isPart(e.getTo()))
						Bukkit.getPluginManager().callEvent(new ArenaEnterEvent(p, a, e.getFrom(), e.getTo()));
				}
				return;
			}
		}
	}
}

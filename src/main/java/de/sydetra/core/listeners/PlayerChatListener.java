/*
 * Limits chat to the sender's arena. Every recipient whose arena differs from the sender's is
 * dropped, so players in no arena only reach other players in no arena.
 */
package de.sydetra.core.listeners;

import java.util.Iterator;

import de.sydetra.core.arena.ArenaManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onAsyncChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		Iterator<Player> it = e.getRecipients().iterator();
		while(it.hasNext()) {
			Player pl = it.next();
			// The arenas are compared by reference, so two null results count as a match.
			if(ArenaManager.getPlayerArena(p) != ArenaManager.getPlayerArena(pl)) {
				// Removing through the iterator avoids a ConcurrentModificationException on the
				// recipient set.
				it.remove();
			}
		}
	}
}

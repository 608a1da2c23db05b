/*
 * Limits chat to the sender's arena. Each recipient whose arena differs from the sender's is
 * dropped from the recipient set, so players outside any arena only hear others outside any arena.
 */
package de.sydetra.core.listeners;

import de.sydetra.core.arena.ArenaManager;

import java.util.Iterator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ArenaChatListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onAsyncChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        Iterator<Player> recipients = e.getRecipients().iterator();
        while (recipients.hasNext()) {
            Player pl = recipients.next();
            // Arenas are compared by reference, so two null results count as a match. Removing
            // through the iterator avoids a ConcurrentModificationException on the set being
            // walked.
            if (ArenaManager.getPlayerArena(p) != ArenaManager.getPlayerArena(pl)) {
                recipients.remove();
            }
        }
    }
}

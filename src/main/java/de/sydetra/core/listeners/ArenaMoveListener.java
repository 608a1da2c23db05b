/*
 * Turns player movement into arena enter and leave events. It tests each move's destination
 * against the arenas and fires ArenaLeaveEvent or ArenaEnterEvent through the plugin manager. This
 * listener does not itself change which arena a player belongs to.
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

public class ArenaMoveListener implements Listener {

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        if (!ArenaManager.getArenas().isEmpty()) {
            Player p = e.getPlayer();
            Arena arena = ArenaManager.getPlayerArena(p);
            if (arena != null) {
                // Only the destination is tested. Every such move fires a leave event, with no
                // check for whether one was already fired.
                if (!arena.isPart(e.getTo())) {
                    Bukkit.getPluginManager().callEvent(new ArenaLeaveEvent(p, arena, e.getFrom(), e.getTo()));
                }
            } else {
                // The loop does not stop at the first match: a destination inside several arenas
                // fires one enter event per arena.
                for (Arena a : ArenaManager.getArenas()) {
                    if (a.isPart(e.getTo())) {
                        Bukkit.getPluginManager().callEvent(new ArenaEnterEvent(p, a, e.getFrom(), e.getTo()));
                    }
                }
            }
        }
    }
}

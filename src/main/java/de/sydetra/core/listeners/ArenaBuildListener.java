/*
 * Records arena block changes so the arena can later undo them. It records blocks broken or placed
 * by players who are in an arena, and blocks destroyed by explosions inside any arena's bounds.
 * Each handler runs at HIGHEST priority and only passes blocks to Arena.addChangeBlock, never
 * cancelling or altering the event.
 */
package de.sydetra.core.listeners;

import de.sydetra.core.arena.Arena;
import de.sydetra.core.arena.ArenaManager;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

public class ArenaBuildListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        // A player with no arena is ignored. Handlers here do not set ignoreCancelled, so a break
        // is recorded even when another listener cancelled it.
        if (ArenaManager.getPlayerArena(p) != null) {
            Arena arena = ArenaManager.getPlayerArena(p);
            arena.addChangeBlock(e.getBlock());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onBlockBuild(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (ArenaManager.getPlayerArena(p) != null) {
            Arena arena = ArenaManager.getPlayerArena(p);
            // The event's block already holds the placed type; the replaced state is what reset restores.
            arena.addChangeBlock(e.getBlockReplacedState());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityExplode(EntityExplodeEvent e) {
        // A block is recorded in every arena whose bounds contain it, so overlapping arenas each
        // get it. The isEmpty check only skips the inner loop when there are no arenas.
        for (Block b : e.blockList()) {
            if (!ArenaManager.getArenas().isEmpty())
                for (Arena arena : ArenaManager.getArenas())
                    if (arena.getBounds().containsLoc(b.getLocation()))
                        arena.addChangeBlock(b);
        }
    }
}

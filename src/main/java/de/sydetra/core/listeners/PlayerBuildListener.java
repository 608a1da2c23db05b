/*
 * Records blocks changed inside arenas. A break or placement is recorded on the arena the acting
 * player is in. A block removed by an explosion is recorded on every arena whose bounds contain
 * it, whoever or whatever caused the blast.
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

public class PlayerBuildListener implements Listener {

	/**
	 * HIGHEST priority runs after lower-priority listeners. Because ignoreCancelled is not set,
	 * cancelled breaks are still recorded.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(ArenaManager.getPlayerArena(p) != null) {
			Arena arena = ArenaManager.getPlayerArena(p);
			arena.addChangeBlock(e.getBlock());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onBlockBuild(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		if(ArenaManager.getPlayerArena(p) != null) {
			Arena arena = ArenaManager.getPlayerArena(p);
			arena.addChangeBlock(e.getBlock());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityExplode(EntityExplodeEvent e) {
		for(Block b : e.blockList()) {
			if(!ArenaManager.getArenas().isEmpty()) {
				for(Arena arena : ArenaManager.getArenas()) {
					// If arena bounds overlap, the same block is added to each arena that contains
					// it.
					if(arena.getBounds().containsLoc(b.getLocation())) {
						arena.addChangeBlock(b);
					}
				}
			}
		}
	}
}

/*
 * Wraps a player's UUID, built from a raw UUID or a Bukkit Player's unique id.
 */
package de.sydetra.core.achievements;

import java.util.UUID;

import org.bukkit.entity.Player;

public class AchievementPlayer {

	private UUID uuid;
	
	public AchievementPlayer(UUID uuid) {
		this.uuid = uuid;
	}
	
	public AchievementPlayer(Player p) {
		this(p.getUniqueId());
	}
	
	public UUID getUUID() {
		return this.uuid;
	}
	
}

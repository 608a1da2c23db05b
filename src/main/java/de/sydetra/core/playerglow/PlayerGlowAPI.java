package de.sydetra.core.playerglow;

import org.bukkit.entity.Player;

/**
 * Gives the possibility to turn on/off the specific glowing effect on a player
 * 
 * 
 */
public class PlayerGlowAPI {
    /**
     * Adds a glowing effect to the given player
     * 
     * @param p player to make glow
     */
    public static void addPlayerGlow(Player p) {
	p.setGlowing(true);
    }

    /**
     * Removes the glowing effect from the given player
     * 
     * @param p player to remove the glow from
     */
    public static void removePlayerGlow(Player p) {
	p.setGlowing(false);
    }
}

package de.sydetra.core.countdown;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/*
 * Shows a Countdown in the Level Bar of Players
 */
public class LevelBar {

	/**
	 * Shows the remaining time as level and the progress as experience bar
	 * @param p
	 * @param starttime
	 * @param timeleft
	 */
	public static void countdown(Player p, int starttime, int timeleft) {
		// The level number shows the remaining seconds.
		p.setLevel(timeleft);
		// Integer percentage, truncated before the float conversion. Example: 30 of 60 -> 50 ->
		// exp 0.5; 1 of 3 -> 33 -> 0.33. starttime must not be 0.
		float d = (timeleft*100)/starttime;
		p.setExp(d/100);
	}
	
	/**
	 * Shows the Countdown for all online Players
	 * @param starttime
	 * @param timeleft
	 */
	public static void countdown(int starttime, int timeleft) {
		for(Player p : Bukkit.getOnlinePlayers()) {
			countdown(p, starttime, timeleft);
		}
	}
	
}

package de.sydetra.core.bossbar;

import de.sydetra.core.messages.Translator;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public class BossbarAPI {
	// This is the Bossbar API.
	// By this class you can send a customized Bossbar to a Player

	/**
	 * Sends the player the defined Bossbar (any parameter, that should be not used or has wrong input, will be set to it's default value!)
	 *
	 * @param p            target player
	 * @param text         bossbar text
	 * @param barprogress  bossbar progress in percent (0 - 100)
	 * @param barcolor     bossbar color
	 * @param barstyle     bossbar style
	 * @param barflag      bossbar flag
	 */
	public static void sendBossbar(Player p, String text, Double barprogress, BarColor barcolor, BarStyle barstyle, BarFlag barflag) {
		// Adapts the desired text to the translation system and prepares it to be used
		if(text == null || text.isEmpty()) {
			text="";
		} else {
			// Translation uses the target player, so the same text can read differently for each
			// recipient.
			text=Translator.translate(p, text);
		}
		// Null or out-of-range progress falls back to a full bar, so 150 or -5 both show 100%,
		// while 50 becomes 0.5 below.
		if(barprogress==null||barprogress>100||barprogress<0)barprogress=100.0;
		if(barcolor==null)barcolor=BarColor.YELLOW;
		if(barstyle==null)barstyle=BarStyle.SEGMENTED_10;
		if(barflag==null)barflag=BarFlag.CREATE_FOG;
		// Creates the new BossBar by the given values
		BossBar bar=Bukkit.createBossBar(text, barcolor, barstyle, barflag);
		// BossBar progress expects a value between 0.0 and 1.0
		bar.setProgress(barprogress / 100.0);
		// Every call creates a new bar, and this method never removes bars sent earlier.
		bar.addPlayer(p);
	}
	
}

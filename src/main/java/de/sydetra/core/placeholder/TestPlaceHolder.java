/*
 * Binds the token {pname} to a handler that returns the player's name and ignores the text it is
 * given.
 */
package de.sydetra.core.placeholder;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class TestPlaceHolder extends RPlaceholder {

	public TestPlaceHolder(Plugin plugin) {
		super(plugin, "{pname}");
	}

	@Override
	public String onDetect(Player player, String text) {
		return player.getName();
	}

}

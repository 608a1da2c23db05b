/*
 * Expands tokens in chat strings in layers: colour codes and unicode escapes always, then player,
 * remote-server and plugin placeholders only when the Core placeholder flag is set. The combined
 * overload calls the simpler ones in sequence, each feeding its output to the next.
 */
package de.sydetra.core.messages;

import de.sydetra.core.Core;
import de.sydetra.core.placeholder.RPlaceholders;
import de.sydetra.core.server.Ping;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Translator {
	
	public static String translate(String input) {
		String output = input;
		try {
			output = ChatColor.translateAlternateColorCodes('&', input);
			// Each pass replaces every copy of the first %unicodeHEX% token, so %unicode41%
			// becomes A; a code that is not valid hex throws and leaves that token and any later
			// ones unreplaced.
			while (output.contains("%unicode")) {
				String code = output.split("%unicode")[1].split("%")[0];
				output = output.replace("%unicode" + code + "%", String.valueOf((char) Integer.parseInt(code, 16)));
			}
		} catch (Exception e) {
			;
		}
		return output;
	}
	
	public static String translate(String ip, int port, String input) {
		String output = translate(input);
		if(Core.getInstance().placeHolders) {
			// A new ping is made on every call; if reading any value fails, none of the three
			// tokens is replaced.
			Ping sp = new Ping(ip, port, 120);
			
			try {
				output = output.replace("%motd%", sp.getMotd()).replace("%max%", String.valueOf(sp.getMaxCount())).replace("%online%", String.valueOf(sp.getOnlineCount()));
			} catch (Exception e) {
				;
			}
		}
		return output;
	}
	
	public static String translate(Player p, String ip, int port, String input) {
		// The player pass runs first, so %max% already holds this server's player limit before the
		// ping pass sees it.
		String output = translate(p, input);
		output = translate(ip, port, output);
		return output;
	}
	
	public static String translate(Player p, String input) {
		String output = translate(input);
		if(Core.getInstance().placeHolders) {
			try {
				// One exception skips the whole chain, and all these tokens stay unreplaced. Values
				// are taken literally; a player without a custom name gets an empty %custom_player%.
				output = output.replace("%display_player%", p.getDisplayName()).replace("%custom_player%", p.getCustomName() == null ? "" : p.getCustomName()).replace("%player%", p.getName()).replace("%uuid%", p.getUniqueId().toString()).replace("%ip%", Bukkit.getServer().getIp()).replace("%on%", String.valueOf(Bukkit.getOnlinePlayers().size())).replace("%max%", String.valueOf(Bukkit.getMaxPlayers()));
			} catch (Exception e) {
				;
			}
			
			output = RPlaceholders.replacePlaceholders(output, p);
			
			if(Core.getInstance().ph) {
				output = PlaceholderAPI.setPlaceholders(p, output);
			}
		}
		return output;
	}

}

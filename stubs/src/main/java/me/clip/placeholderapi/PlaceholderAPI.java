// Stand-in for PlaceholderAPI's static entry point: fills the placeholders it knows from the player.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    public static String setPlaceholders(Player player, String text) {
        if (text == null || player == null) {
            return text;
        }
        // Fills only these six fixed placeholders, unlike PlaceholderAPI, which resolves
        // placeholders through its registered expansions.
        return text.replace("%player_name%", player.getName())
                .replace("%player_displayname%", player.getDisplayName())
                .replace("%player_uuid%", player.getUniqueId().toString())
                .replace("%player_world%", player.getWorld().getName())
                .replace("%player_health%", String.valueOf((int) player.getHealth()))
                .replace("%server_online%", String.valueOf(player.getServer().getOnlinePlayers().size()));
    }
}

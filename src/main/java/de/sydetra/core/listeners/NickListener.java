/*
 * Keeps nicknames working in commands and clears nick data on quit. Player and console commands
 * are lowercased, and each nick key from NickAPI.getNicks() that appears as a separate argument is
 * swapped for its mapped value before the command runs. On join the player's nick state is
 * refreshed. On quit, a nicked player's entries are removed from every NickAPI map, along with
 * their nick in the nick map.
 */
package de.sydetra.core.listeners;

import de.sydetra.core.nick.NickAPI;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;

public class NickListener implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPreprocess(PlayerCommandPreprocessEvent e) {
        if (e.getMessage().startsWith("/")) {
            // Only the first slash is stripped. It is added back when the message is rewritten.
            String cmd = e.getMessage().replaceFirst("/", "");
            cmd = cmd.toLowerCase();
            for (String name : NickAPI.getNicks().keySet()) {
                // Nicks match only as whole words after a space and before a space or the end, so a
                // nick as the last argument is replaced too. replaceAll reads the name as a regular
                // expression and the mapped value as a replacement string.
                cmd = cmd.replaceAll(" " + name.toLowerCase() + "(?= |$)", " " + NickAPI.getNicks().get(name));
            }
            // The message is changed only if a replacement happened, and then the whole command
            // stays lowercase. Example: "/msg Fox hi" with key "Fox" mapped to "Owl" becomes "msg
            // fox hi", then "msg Owl hi", which differs, so it is set to "/msg Owl hi".
            if (!(e.getMessage().replaceFirst("/", "").toLowerCase().equals(cmd))) {
                e.setMessage("/" + cmd);
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onConsolePreprocess(ServerCommandEvent e) {
        // Console commands carry no slash; the same whole-word replacement applies.
        String cmd = e.getCommand().toLowerCase();
        for (String name : NickAPI.getNicks().keySet()) {
            cmd = cmd.replaceAll(" " + name.toLowerCase() + "(?= |$)", " " + NickAPI.getNicks().get(name));
        }
        // As for players, the command is replaced only when a nick was found, and then in its
        // lowercased form.
        if (!(e.getCommand().toLowerCase().equals(cmd))) {
            e.setCommand(cmd);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        // Runs on every join, whether or not the player is nicked.
        NickAPI.refresh(p);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        UUID uuid = p.getUniqueId();
        // Only nicked players are cleaned up; for others every map is left as it is.
        if (NickAPI.isNicked(uuid)) {
            // The nick is read before the UUID entry is removed, because it is the key needed for
            // the nick map below.
            String nick = NickAPI.getNickedNames().get(uuid);
            NickAPI.getNickedNames().remove(uuid);
            if (NickAPI.getNicks().containsKey(nick)) NickAPI.getNicks().remove(nick);
            if (NickAPI.getNickedSignatures().containsKey(uuid)) NickAPI.getNickedSignatures().remove(uuid);
            if (NickAPI.getNickedValues().containsKey(uuid)) NickAPI.getNickedValues().remove(uuid);
            if (NickAPI.getRealNames().containsKey(uuid)) NickAPI.getRealNames().remove(uuid);
            if (NickAPI.getRealSignatures().containsKey(uuid)) NickAPI.getRealSignatures().remove(uuid);
            if (NickAPI.getRealValues().containsKey(uuid)) NickAPI.getRealValues().remove(uuid);
        }
    }

}

/*
 * Counts its starts, soft reloads and chat events in public fields that CoreTest reads. On each
 * start it registers itself as a listener and adds a /hooked command that answers "hooked ran".
 */
package de.sydetra.core;

import de.sydetra.core.command.advanced.AdvancedRCommand;
import de.sydetra.core.plugin.RaysPlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/** A plug-in of another author that extends RaysPlugin, as the stand-in server loads it. */
public class HookedPlugin extends RaysPlugin implements Listener {

    public int starts;
    public int softReloads;
    public int chats;

    @Override
    public void onStart() {
        starts++;
        addListener(this);
        // The command's unknown and permission replies are left empty, so only onCommandPart sends
        // anything.
        addCommand(new AdvancedRCommand("hooked", "hooked", "A command of the hooked plug-in") {
            @Override
            public boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args) {
                cs.sendMessage("hooked ran");
                return true;
            }

            @Override
            public void sendUnknownMessage(CommandSender cs, Command cmd, String label, String[] args) {
            }

            @Override
            public void sendPermissionMessage(CommandSender cs, Command cmd, String label, String[] args) {
            }
        });
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onSoftReload() {
        softReloads++;
    }

    /**
     * Counts only while registered through addListener; CoreTest sees the count stop while the
     * plugin is disabled.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        chats++;
    }
}

/*
 * Builds the rayscore command with help and reload subcommands, and sends its own messages for
 * unknown subcommands and missing permissions.
 */
package de.sydetra.core.command.rayscore;

import de.sydetra.core.Core;
import de.sydetra.core.command.advanced.AdvancedRCommand;
import de.sydetra.core.messages.Presets;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CoreCommand extends AdvancedRCommand {

    /**
     * Built once when the class loads, so Core.getInstance() must already return the plugin by
     * then; parts replace the %page% placeholder with their page title.
     */
    public static String header = Presets.getSecondary() + "\u00a7m+----------------\u00a7r" + Presets.getSecondary() + "[ " + Presets.getPrimary() + Core.getInstance().getPluginName() + " %page% " + Presets.getSecondary() + "]\u00a7m----------------+";
    public static String footer = header;

    public CoreCommand() {
        // No permission is passed, so the bare command runs for everyone.
        super("rayscore", "rayscore help", "Reload RaysPlugins and more Features with one Command");
        addPart(new CoreCommandHelp());
        addPart(new CoreCommandReload());
    }

    @Override
    public boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args) {
        // Calls the help part directly, so "/rayscore" alone shows help without the rayscore.help
        // check that "/rayscore help" gets.
        return getPart("help").onCommandPart(cs, cmd, label, args);
    }

    @Override
    public void sendUnknownMessage(CommandSender cs, Command cmd, String label, String[] args) {
        cs.sendMessage(Core.getInstance().getPrefix() + "Wrong Usage! Use: \"/rayscore help\"");
    }

    @Override
    public void sendPermissionMessage(CommandSender cs, Command cmd, String label, String[] args) {
        cs.sendMessage(Core.getInstance().getPrefix() + "You don't have enough Permissions!");
    }

}

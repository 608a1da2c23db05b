/*
 * A command with no behaviour: tab completion returns null, onCommandPart returns false, and the
 * unknown-command and permission messages send nothing.
 */
package de.sydetra.core;

import de.sydetra.core.command.advanced.AdvancedRCommand;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class TestCommand extends AdvancedRCommand {

    /**
     * Passes the command name straight to AdvancedRCommand.
     */
    public TestCommand(String command) {
        super(command);
    }

    @Override
    public List<String> onTabComplete(CommandSender cs, Command cmd, String label, String[] args) {
        return null;
    }

    @Override
    public boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args) {
        return false;
    }

    @Override
    public void sendUnknownMessage(CommandSender cs, Command cmd, String label, String[] args) {

    }

    @Override
    public void sendPermissionMessage(CommandSender cs, Command cmd, String label, String[] args) {

    }
}

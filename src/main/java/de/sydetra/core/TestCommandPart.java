/*
 * A command part that echoes its argument back to the sender and always suggests "test" and
 * "help2" for tab completion.
 */
package de.sydetra.core;

import de.sydetra.core.command.advanced.AdvancedRCommandPart;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class TestCommandPart extends AdvancedRCommandPart {

    public TestCommandPart(String help) {
        super(help);
    }

    @Override
    public boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args) {
        cs.sendMessage(this.getArgument());
        return true;
    }

    @Override
    public List<String> onTabCompletePart(CommandSender cs, Command cmd, String label, String[] args) {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove suggestions.
        return Arrays.asList("test", "help2");
    }
}

/*
 * Prints the rayscore help page framed by the shared header and footer, with %page% set to "Help".
 */
package de.sydetra.core.command.rayscore;

import de.sydetra.core.command.advanced.AdvancedRCommandPart;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CoreCommandHelp extends AdvancedRCommandPart {

    public CoreCommandHelp() {
        super("help");
        // Checked by AdvancedRCommand only for "/rayscore help", not for the bare command that
        // also lands here.
        setPermission("rayscore.help");
    }

    @Override
    public boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args) {
        cs.sendMessage(CoreCommand.header.replaceAll("%page%", "Help"));
        cs.sendMessage("\u00a7e/\u00a76rayscore reload <PluginName> \u00a78| \u00a7eHard Reload a Plugin hooked to RaysCore");
        cs.sendMessage("\u00a7e/\u00a76rayscore reload -s <PluginName> \u00a78| \u00a7eSoft Reload a Plugin hooked to RaysCore");
        cs.sendMessage(CoreCommand.footer.replaceAll("%page%", "Help"));
        return true;
    }

    @Override
    public List<String> onTabCompletePart(CommandSender cs, Command cmd, String label, String[] args) {
        // An empty list rather than null, so no suggestions are offered after "help".
        return new ArrayList<>();
    }

}

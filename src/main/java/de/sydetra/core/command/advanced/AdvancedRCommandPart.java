/*
 * One subcommand of an AdvancedRCommand: the lowercased argument is its key in the parent's map,
 * and the parent checks its permission before calling onCommandPart or passes later arguments to
 * onTabCompletePart.
 */
package de.sydetra.core.command.advanced;

import java.beans.ConstructorProperties;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class AdvancedRCommandPart {

    private String argument;
    private String permission;

    @ConstructorProperties({"argument"})
    public AdvancedRCommandPart(String argument) {
        // Empty by default, which the parent treats as no permission required.
        this.permission = "";
        this.argument = argument;
    }

    public String getArgument() {
        return argument;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public abstract boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args);

    public abstract List<String> onTabCompletePart(CommandSender cs, Command cmd, String label, String[] args);

}

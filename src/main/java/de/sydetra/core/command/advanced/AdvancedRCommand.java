/*
 * Dispatches a command to named subcommand parts by its first argument, matched case-insensitively
 * against a map of lowercase part names. With no arguments the subclass's own onCommandPart runs
 * after the command permission check; otherwise the matching part is looked up, its permission
 * checked, and it is handed the remaining arguments. Tab completion uses the same map to suggest
 * part names for the first argument and defers to the chosen part after that.
 */
package de.sydetra.core.command.advanced;

import de.sydetra.core.command.RCommand;
import de.sydetra.core.utils.StringUtils;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class AdvancedRCommand extends RCommand {

    @ConstructorProperties({"command"})
    public AdvancedRCommand(String command) {
        this(command, null, null, null, null);
    }

    @ConstructorProperties({"command", "usage"})
    public AdvancedRCommand(String command, String usage) {
        this(command, usage, null, null, null);
    }

    @ConstructorProperties({"command", "usage", "description"})
    public AdvancedRCommand(String command, String usage, String description) {
        this(command, usage, description, null, null);
    }

    @ConstructorProperties({"command", "usage", "description", "permission"})
    public AdvancedRCommand(String command, String usage, String description, String permission) {
        this(command, usage, description, permission, null);
    }

    @ConstructorProperties({"command", "usage", "description", "aliases"})
    public AdvancedRCommand(String command, String usage, String description, List<String> aliases) {
        this(command, usage, description, null, aliases);
    }

    /**
     * Every other constructor funnels here, passing null for any omitted usage, description,
     * permission or aliases.
     */
    @ConstructorProperties({"command", "usage", "description", "permission", "aliases"})
    public AdvancedRCommand(String command, String usage, String description, String permission, List<String> aliases) {
        super(command, usage, description, permission, aliases);
    }

    /**
     * Keys are the lowercased argument of each part, so "Help" and "help" share one slot.
     */
    private Map<String, AdvancedRCommandPart> map = new HashMap<>();

    /**
     * Removing first means a later part with the same argument, in any case, replaces the earlier
     * one.
     */
    public void addPart(AdvancedRCommandPart acp) {
        removePart(acp.getArgument());
        map.put(acp.getArgument().toLowerCase(), acp);
    }

    public void removePart(String argument) {
        argument = argument.toLowerCase();
        if (containsPart(argument)) {
            map.remove(argument);
        }
    }

    public boolean containsPart(String argument) {
        return map.containsKey(argument.toLowerCase());
    }

    public AdvancedRCommandPart getPart(String argument) {
        argument = argument.toLowerCase();
        if (containsPart(argument)) {
            return map.get(argument);
        }
        return null;
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect dispatch and completion
     * directly.
     */
    public Map<String, AdvancedRCommandPart> getParts() {
        return this.map;
    }

    public abstract boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args);

    public abstract void sendUnknownMessage(CommandSender cs, Command cmd, String label, String[] args);

    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {

        if (args.length == 0) {

            // A null or empty permission means no check; the command's own permission is tested
            // only on this no-argument path, so subcommand calls depend on the part's permission
            // alone.
            if (getPermission() != null && !getPermission().isEmpty()) {

                if (!cs.hasPermission(getPermission())) {
                    sendPermissionMessage(cs, cmd, label, args);
                    return false;
                }

            }

            return onCommandPart(cs, cmd, label, args);

        }

        // An unknown first argument, such as "foo" when only "help" and "reload" exist, ends in
        // sendUnknownMessage and false.
        if (!containsPart(args[0])) {
            sendUnknownMessage(cs, cmd, label, args);
            return false;
        }

        AdvancedRCommandPart acp = getPart(args[0]);
        if (acp.getPermission() != null && !acp.getPermission().isEmpty()) {

            if (!cs.hasPermission(acp.getPermission())) {
                sendPermissionMessage(cs, cmd, label, args);
                return false;
            }

        }

        // The part receives StringUtils.rebuildArray(args, 1) rather than args itself;
        // CoreCommandReload reads its options from index 0 of what it receives.
        return acp.onCommandPart(cs, cmd, label, StringUtils.rebuildArray(args, 1));
    }

    @Override
    public List<String> onTabComplete(CommandSender cs, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase(command)) {
            if (args.length == 1) {
                List<String> subcommands = new ArrayList<>();

                // An empty first argument lists every part; otherwise only names starting with the
                // typed text, ignoring case, are kept, so "RE" yields "reload", then sorted
                // alphabetically.
                if (!args[0].equals("")) {

                    for (String subcommand : getParts().keySet()) {
                        if (subcommand.toLowerCase().startsWith(args[0].toLowerCase())) {
                            subcommands.add(subcommand);
                        }
                    }

                } else {
                    subcommands.addAll(getParts().keySet());
                }

                Collections.sort(subcommands);
                return subcommands;
            } else if (args.length > 1 && containsPart(args[0])) {
                return getPart(args[0]).onTabCompletePart(cs, cmd, label, StringUtils.rebuildArray(args, 1));
            }
        }
        // Null is returned when the command name does not match, or when more than one argument
        // follows an unknown part name.
        return null;
    }

}

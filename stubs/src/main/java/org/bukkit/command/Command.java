// Stand-in for the Bukkit API class org.bukkit.command.Command.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private String name;
    private String label;
    private List<String> aliases;
    private CommandMap commandMap = null;
    protected String description;
    protected String usageMessage;
    private String permission;
    private String permissionMessage;

    protected Command(String name) {
        this(name, "", "/" + name, new ArrayList<String>());
    }

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.label = name;
        this.description = description;
        this.usageMessage = usageMessage;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
        // Always empty; Bukkit's default suggests visible online player names matching the last
        // argument.
        return new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public boolean testPermissionSilent(CommandSender target) {
        // Treats the string as one node; Bukkit splits it on ';' and passes if any node is held.
        return permission == null || permission.isEmpty() || target.hasPermission(permission);
    }

    public boolean testPermission(CommandSender target) {
        if (testPermissionSilent(target)) {
            return true;
        }
        // A set message is sent as-is even when empty; Bukkit skips empty ones, replaces
        // <permission> and sends each line separately.
        target.sendMessage(permissionMessage != null ? permissionMessage : "\u00a7cI'm sorry, but you do not have permission to perform this command.");
        return false;
    }

    public String getLabel() {
        return label;
    }

    public boolean setLabel(String name) {
        this.label = name;
        return true;
    }

    public boolean register(CommandMap commandMap) {
        if (this.commandMap != null && this.commandMap != commandMap) {
            return false;
        }
        this.commandMap = commandMap;
        return true;
    }

    public boolean unregister(CommandMap commandMap) {
        if (this.commandMap != null && this.commandMap != commandMap) {
            return false;
        }
        this.commandMap = null;
        return true;
    }

    public boolean isRegistered() {
        return commandMap != null;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public Command setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getUsage() {
        return usageMessage;
    }

    public Command setUsage(String usage) {
        this.usageMessage = usage;
        return this;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public Command setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }
}

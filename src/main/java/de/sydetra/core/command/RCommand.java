/*
 * Subclasses pass the name, texts, permission and aliases to the constructor and then call
 * register. After that, the map's execute and tabComplete calls are forwarded to the abstract
 * handlers. The map itself is read by reflection from the server object on each register or
 * unregister call. unregister removes every map entry that holds this instance and then detaches
 * the command from the map.
 */
package de.sydetra.core.command;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.SimpleCommandMap;

/**
 * A command put straight into the server's command map, without an entry in plugin.yml. Dispatch
 * and tab completion of the map reach onCommand and onTabComplete.
 */
public abstract class RCommand extends Command {

    protected String command;

    public RCommand(String command, String usage, String description, String permission, List<String> aliases) {
        // Missing values get defaults: a null description becomes empty, null aliases become an
        // empty list, and a null usage becomes "/" plus the name, so a command "spawn" gets the
        // usage "/spawn".
        super(command, description == null ? "" : description, usage == null ? "/" + command : usage, aliases == null ? new ArrayList<String>() : aliases);
        this.command = command;
        setPermission(permission);
    }

    public abstract boolean onCommand(CommandSender cs, Command cmd, String label, String[] args);

    public abstract List<String> onTabComplete(CommandSender cs, Command cmd, String label, String[] args);

    public abstract void sendPermissionMessage(CommandSender cs, Command cmd, String label, String[] args);

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return onCommand(sender, this, commandLabel, args);
    }

    /**
     * A null from onTabComplete falls back to Bukkit's default completion.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> completions = onTabComplete(sender, this, alias, args);
        return completions != null ? completions : super.tabComplete(sender, alias, args);
    }

    public void register() {
        // The command name is also used as the fallback prefix, so the map stores the label
        // "spawn:spawn" as well as "spawn".
        getCommandMap().register(command, this);
    }

    /**
     * Removes every label (name, aliases and "prefix:name") that points at this command.
     */
    public void unregister() {
        SimpleCommandMap map = getCommandMap();
        try {
            // knownCommands is the map's private label-to-command table, and it can only be
            // reached through reflection.
            Field field = SimpleCommandMap.class.getDeclaredField("knownCommands");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Command> known = (Map<String, Command>) field.get(map);
            Iterator<Command> it = known.values().iterator();
            while (it.hasNext()) {
                // Entries are compared by identity, so another command object that holds the same
                // label stays in the table.
                if (it.next() == this) {
                    it.remove();
                }
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Can't reach the known commands of the server", ex);
        }
        // Command.unregister(CommandMap) clears this command's link to the map, so the command
        // reports as unregistered and could be registered again.
        unregister(map);
    }

    private static SimpleCommandMap getCommandMap() {
        try {
            // The field is looked up on the runtime class of the server, because getDeclaredField
            // finds only fields declared on that exact class.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            return (SimpleCommandMap) field.get(Bukkit.getServer());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Can't reach the command map of the server", ex);
        }
    }
}

/*
 * Handles "/rayscore reload" by choosing between a soft or hard reload of either the core itself
 * or one hooked plugin named by the remaining arguments. A first argument of "-s" or "soft"
 * selects soft mode; anything else is taken as the start of a plugin name for a hard reload.
 */
package de.sydetra.core.command.rayscore;

import de.sydetra.core.Core;
import de.sydetra.core.command.advanced.AdvancedRCommandPart;
import de.sydetra.core.plugin.RaysPlugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CoreCommandReload extends AdvancedRCommandPart {

    public CoreCommandReload() {
        super("reload");
        setPermission("rayscore.reload");
    }

    @Override
    public boolean onCommandPart(CommandSender cs, Command cmd, String label, String[] args) {

        if (args.length >= 1) {

            // The flag is matched ignoring case, so "SOFT" and "-S" also select soft mode.
            if (args[0].equalsIgnoreCase("-s") || args[0].equalsIgnoreCase("soft")) {

                if (args.length >= 2) {
                    StringBuilder sb = new StringBuilder();

                    // Joins every argument after the flag with single spaces and no trailing one,
                    // so "-s My Plugin" looks up "My Plugin".
                    for (int i = 1; i < args.length; i++) {
                        if (i == args.length - 1) {
                            sb.append(args[i]);
                        } else {
                            sb.append(args[i] + " ");
                        }
                    }

                    String name = sb.toString();

                    if (Core.getInstance().containsHook(name)) {
                        RaysPlugin rp = Core.getInstance().getHook(name);
                        rp.reloadSoft();
                        cs.sendMessage(Core.getInstance().getPrefix() + "You success reloaded " + name + "! (SoftReload)");
                        return true;
                    } else {
                        cs.sendMessage(Core.getInstance().getPrefix() + "The Plugin " + name + " is not hooked to RaysCore or does not exists!");
                        return true;
                    }

                } else {
                    // With just the flag, the core itself is soft reloaded instead of a hooked
                    // plugin.
                    Core.getInstance().reloadSoft();
                    cs.sendMessage(Core.getInstance().getPrefix() + "You success reloaded RaysCore! (SoftReload)");
                    return true;
                }

            } else {

                StringBuilder sb = new StringBuilder();

                // Same joining as the soft branch but from index 0, so "reload My Plugin" hard
                // reloads "My Plugin".
                for (int i = 0; i < args.length; i++) {
                    if (i == args.length - 1) {
                        sb.append(args[i]);
                    } else {
                        sb.append(args[i] + " ");
                    }
                }

                String name = sb.toString();

                if (Core.getInstance().containsHook(name)) {
                    RaysPlugin rp = Core.getInstance().getHook(name);
                    rp.reloadHard();
                    cs.sendMessage(Core.getInstance().getPrefix() + "You success reloaded " + name + "! (HardReload)");
                    return true;
                } else {
                    cs.sendMessage(Core.getInstance().getPrefix() + "The Plugin " + name + " is not hooked to RaysCore or does not exists!");
                    return true;
                }

            }

        } else {
            if (args.length == 0) {
                // No arguments at all hard reloads the core, which the message reports as
                // including every hooked plugin.
                Core.getInstance().reloadHard();
                cs.sendMessage(Core.getInstance().getPrefix() + "You success reloaded RaysCore and all Hooked Plugins! (HardReload)");
                return true;
            }

            return false;
        }

    }

    @Override
    public List<String> onTabCompletePart(CommandSender cs, Command cmd, String label, String[] args) {
        return new ArrayList<>();
    }

}

// Stand-in for the Bukkit API interface org.bukkit.plugin.PluginManager.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    Plugin getPlugin(String name);

    Plugin[] getPlugins();

    boolean isPluginEnabled(String name);

    Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException;

    Plugin[] loadPlugins(File directory);

    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);

    void disablePlugins();

    void callEvent(Event event);

    void registerEvents(Listener listener, Plugin plugin);
}

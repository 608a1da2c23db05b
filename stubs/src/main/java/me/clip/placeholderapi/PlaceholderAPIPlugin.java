// Stand-in for the PlaceholderAPI plugin, so that other plugins find it by name.
package me.clip.placeholderapi;

import org.bukkit.plugin.java.JavaPlugin;

public class PlaceholderAPIPlugin extends JavaPlugin {
}

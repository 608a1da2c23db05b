/*
 * Base for one placeholder that pairs the owning plugin with the literal key text. Subclasses
 * return the replacement from onDetect, which receives the player and the whole text.
 */
package de.sydetra.core.placeholder;

import java.beans.ConstructorProperties;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public abstract class RPlaceholder {

    private Plugin plugin;
    private String placeholder;

    @ConstructorProperties({"plugin", "placeholder"})
    public RPlaceholder(Plugin plugin, String placeholder) {
        this.plugin = plugin;
        this.placeholder = placeholder;
    }

    public Plugin getPlugin() {
        return this.plugin;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }

    public abstract String onDetect(Player player, String string);
}

// Stand-in for the Bukkit API class org.bukkit.block.banner.Pattern (one coloured banner layer).
package org.bukkit.block.banner;

import org.bukkit.DyeColor;

/**
 * Bukkit's Pattern is ConfigurationSerializable and can be built from a map; this stub has
 * neither.
 */
public class Pattern {
    private final DyeColor color;
    private final PatternType pattern;

    public Pattern(DyeColor color, PatternType pattern) {
        this.color = color;
        this.pattern = pattern;
    }

    public DyeColor getColor() {
        return color;
    }

    public PatternType getPattern() {
        return pattern;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Pattern && ((Pattern) o).color == color && ((Pattern) o).pattern == pattern;
    }

    @Override
    public int hashCode() {
        return (color == null ? 0 : color.hashCode()) * 31 + (pattern == null ? 0 : pattern.hashCode());
    }
}

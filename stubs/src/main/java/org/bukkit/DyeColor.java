// Stand-in for the Bukkit API enum org.bukkit.DyeColor (the 16 dye colours in wool order; dye data = 15 - wool data).
package org.bukkit;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    public byte getDyeData() {
        return (byte) (15 - ordinal());
    }
}

// Stand-in for the Bukkit API enum org.bukkit.boss.BarColor (the colours of Bukkit 1.10).
package org.bukkit.boss;
public enum BarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

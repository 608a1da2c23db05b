// Stand-in for the Bukkit API enum org.bukkit.boss.BarColor (the colours the plug-in names).
package org.bukkit.boss;
public enum BarColor { PURPLE, YELLOW }

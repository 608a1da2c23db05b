// Stand-in for the Bukkit API enum org.bukkit.boss.BarStyle (the styles the plug-in names).
package org.bukkit.boss;
public enum BarStyle { SEGMENTED_10, SOLID }

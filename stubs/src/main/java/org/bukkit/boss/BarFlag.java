// Stand-in for the Bukkit API enum org.bukkit.boss.BarFlag (the flag the plug-in names).
package org.bukkit.boss;
public enum BarFlag { CREATE_FOG }

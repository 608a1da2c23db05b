// Stand-in for the Bukkit API enum org.bukkit.WorldType (the default type and flat).
package org.bukkit;
public enum WorldType { NORMAL, FLAT }

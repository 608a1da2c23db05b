// Stand-in for the Bukkit API enum org.bukkit.GameMode.
package org.bukkit;
public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }

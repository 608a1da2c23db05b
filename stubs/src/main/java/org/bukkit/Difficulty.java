// Stand-in for the Bukkit API enum org.bukkit.Difficulty.
package org.bukkit;
public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }

// Stand-in for the Bukkit API enum org.bukkit.block.Biome (the default biome and one more).
package org.bukkit.block;
public enum Biome { PLAINS, DESERT }

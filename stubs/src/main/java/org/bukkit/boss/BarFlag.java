// Stand-in for the Bukkit API enum org.bukkit.boss.BarFlag (the flags of Bukkit 1.10).
package org.bukkit.boss;
public enum BarFlag { DARKEN_SKY, PLAY_BOSS_MUSIC, CREATE_FOG }

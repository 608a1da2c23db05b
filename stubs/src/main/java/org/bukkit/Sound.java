// Stand-in for the Bukkit API enum org.bukkit.Sound (a few 1.10 names; the plug-in reads sounds by name).
package org.bukkit;
public enum Sound { BLOCK_CHEST_OPEN, BLOCK_CHEST_CLOSE, UI_BUTTON_CLICK }

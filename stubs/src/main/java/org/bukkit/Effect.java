// Stand-in for the Bukkit API enum org.bukkit.Effect (the constant the plug-in names).
package org.bukkit;
public enum Effect { STEP_SOUND }

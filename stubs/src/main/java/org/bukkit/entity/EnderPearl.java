// Stand-in for the Bukkit API interface org.bukkit.entity.EnderPearl.
package org.bukkit.entity;
public interface EnderPearl extends Projectile { }

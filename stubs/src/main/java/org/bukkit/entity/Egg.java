// Stand-in for the Bukkit API interface org.bukkit.entity.Egg.
package org.bukkit.entity;
public interface Egg extends Projectile { }

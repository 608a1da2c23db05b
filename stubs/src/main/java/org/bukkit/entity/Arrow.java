// Stand-in for the Bukkit API interface org.bukkit.entity.Arrow.
package org.bukkit.entity;
public interface Arrow extends Projectile { }

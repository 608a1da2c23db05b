// Stand-in for the Bukkit API interface org.bukkit.entity.Snowball.
package org.bukkit.entity;
public interface Snowball extends Projectile { }

/*
 * Maps each of the four projectile kinds to the Bukkit entity interface of that projectile, a
 * class that Bukkit's launchProjectile accepts.
 */
package de.sydetra.core.utils;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;

/**
 * Projectiles a player can launch, with their Bukkit entity class.
 */
public enum ProjectileType {

    ARROW(Arrow.class), EGG(Egg.class), ENDER_PEARL(EnderPearl.class), SNOWBALL(Snowball.class);

    /**
     * Set once per constant in the constructor and only read after that.
     */
    private Class<? extends Projectile> projectileClass;

    ProjectileType(Class<? extends Projectile> projectileClass) {
        this.projectileClass = projectileClass;
    }

    public Class<? extends Projectile> getProjectileClass() {
        return projectileClass;
    }
}

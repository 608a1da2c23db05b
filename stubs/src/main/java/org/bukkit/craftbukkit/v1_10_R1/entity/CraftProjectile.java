// Stand-in server: projectiles a living entity launches (they keep their launch velocity; no physics runs).
package org.bukkit.craftbukkit.v1_10_R1.entity;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
public abstract class CraftProjectile extends CraftEntity implements Projectile {
    CraftProjectile(CraftServer server, Location location) { super(server, UUID.randomUUID(), location); }
    /**
     * Unlike CraftBukkit, where each projectile wraps a spawned game entity, this builds one of
     * four kinds from a server and location with a random UUID, and throws for any other type.
     */
    public static Projectile create(Class<? extends Projectile> type, CraftServer server, Location location) {
        if (type == Arrow.class) return new CraftArrow(server, location);
        if (type == Snowball.class) return new CraftSnowball(server, location);
        if (type == Egg.class) return new CraftEgg(server, location);
        if (type == EnderPearl.class) return new CraftEnderPearl(server, location);
        throw new IllegalArgumentException("Unknown projectile type " + type);
    }
    static class CraftArrow extends CraftProjectile implements Arrow { CraftArrow(CraftServer s, Location l) { super(s, l); } }
    static class CraftSnowball extends CraftProjectile implements Snowball { CraftSnowball(CraftServer s, Location l) { super(s, l); } }
    static class CraftEgg extends CraftProjectile implements Egg { CraftEgg(CraftServer s, Location l) { super(s, l); } }
    static class CraftEnderPearl extends CraftProjectile implements EnderPearl { CraftEnderPearl(CraftServer s, Location l) { super(s, l); } }
}

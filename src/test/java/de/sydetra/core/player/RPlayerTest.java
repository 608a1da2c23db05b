/*
 * Exercises RPlayer over a CraftPlayer joined through the server and over a CraftOfflinePlayer.
 * For the online player, the accessors must hand back the very handle, connection and values the
 * player holds. reset must restore defaults and heal must restore full health. The call after the
 * move must lift the player and hide them for two ticks, and launchProjectile must spawn each
 * type. For the offline player, the methods must return zero, empty or null values instead of
 * throwing, and must add no entities. All steps share one server and world, so the entity count at
 * the end depends on every launch before it.
 */
package de.sydetra.core.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.StandinServer;
import de.sydetra.core.utils.ProjectileType;

import java.nio.file.Path;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_10_R1.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RPlayer of an online and of an offline player (the offline profile aside). */
class RPlayerTest {

    @Test
    void onlineAndOfflinePlayer(@TempDir Path root) throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            CraftPlayer alex = server.join("Alex"), bob = server.join("Bob");
            RPlayer rp = new RPlayer(alex);
            // Ping and locale are written onto the handle after the RPlayer was built, so the
            // getters are shown to read them live, not from values taken at construction.
            alex.getHandle().ping = 42;
            alex.getHandle().locale = "de_DE";
            assertEquals(42, rp.getPing());
            assertEquals("de_DE", rp.getLanguage());
            assertSame(alex.getHandle(), rp.getHandle());
            assertSame(alex.getHandle().playerConnection, rp.getPlayerConnection());
            assertSame(alex.getHandle().playerConnection.networkManager, rp.getNetworkManager());
            assertEquals("Alex " + alex.getUniqueId(), rp.getGameProfile().getName() + " " + rp.getGameProfile().getId());
            assertEquals("127.0.0.1", rp.getIP());
            // The & colour code must become the section sign; the last entry of alex.messages is
            // the message just sent.
            rp.sendMessage("&aHi");
            assertEquals("\u00a7aHi", alex.messages.get(alex.messages.size() - 1));

            alex.setMaxHealth(30);
            alex.setHealth(3);
            alex.setFoodLevel(2);
            alex.setLevel(5);
            alex.setExp(0.5f);
            alex.setWalkSpeed(0.5f);
            alex.setFlySpeed(0.5f);
            alex.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
            alex.getInventory().addItem(new ItemStack(Material.STONE));
            alex.getInventory().setArmorContents(new ItemStack[] {null, null, null, new ItemStack(Material.DIAMOND_HELMET)});
            rp.reset();
            // The expected string reads: max health and health 20, food 20, level 0, exp 0, walk
            // speed 0.2, fly speed 0.1, no potion effects. So the 30/3 health, food 2, level 5 and
            // the SPEED effect set above must all be undone.
            assertEquals("20.0 20.0 20 0 0.0 0.2 0.1 []", alex.getMaxHealth() + " " + alex.getHealth() + " " + alex.getFoodLevel() + " "
                    + alex.getLevel() + " " + alex.getExp() + " " + alex.getWalkSpeed() + " " + alex.getFlySpeed() + " " + alex.getActivePotionEffects());
            // Both the stone in the inventory and the helmet in armour slot 3 must be gone after
            // reset.
            assertFalse(alex.getInventory().contains(Material.STONE) || alex.getInventory().getArmorContents()[3] != null);
            alex.setHealth(4);
            rp.heal();
            assertEquals(20, alex.getHealth());

            // Yaw 90 is why getFacing is expected to report WEST further down.
            server.move(alex, new Location(alex.getWorld(), 3, 64, 3, 90, 0));
            rp.fix();
            // Y goes from 64 to 64.8, compared to within 1e-9.
            assertEquals(64.8, alex.getLocation().getY(), 1e-9);
            // Bob must not see Alex right after the call, and must see him again once two server
            // ticks have run.
            assertFalse(bob.canSee(alex));
            server.tick(2);
            assertTrue(bob.canSee(alex));
            assertEquals(BlockFace.WEST, rp.getFacing());

            CraftWorld world = (CraftWorld) alex.getWorld();
            for (ProjectileType type : ProjectileType.values()) {
                rp.launchProjectile(type);
                // The newest entity in world.entities must be an instance of the projectile class
                // of the type just launched.
                assertTrue(type.getProjectileClass().isInstance(world.entities.get(world.entities.size() - 1)));
            }
            rp.launchProjectile(ProjectileType.ARROW, new Vector(0, 2, 0));
            // The velocity passed in must reach the spawned arrow unchanged.
            assertEquals(new Vector(0, 2, 0), world.entities.get(world.entities.size() - 1).getVelocity());

            RPlayer off = new RPlayer(new CraftOfflinePlayer(server, UUID.randomUUID(), "Gone"));
            // "0  Gone" holds only if ping is 0 and both language and IP are empty strings, since
            // the IP is joined to the name with no space between.
            assertEquals("0  Gone", off.getPing() + " " + off.getLanguage() + " " + off.getIP() + off.getName());
            assertTrue(off.getPlayer() == null && off.getHandle() == null && off.getPlayerConnection() == null
                    && off.getNetworkManager() == null && off.getLocation() == null);
            // With no online player there is no yaw, and NORTH is the expected default.
            assertEquals(BlockFace.NORTH, off.getFacing());
            off.reset();
            off.launchProjectile(ProjectileType.EGG);
            // The expected count is one entity per projectile type plus the arrow with a set
            // velocity, so the offline reset and EGG launch must have added nothing.
            assertEquals(ProjectileType.values().length + 1, world.entities.size());
        } finally {
            server.shutdown();
        }
    }
}

/*
 * Checks money and region lookups against a started StandinServer. The economy part runs before
 * any player joins. The region part adds a WorldGuard region by hand, moves a joined player in and
 * out of it, and asks RegionAPI whether the player is inside.
 */
package de.sydetra.core.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import de.sydetra.core.StandinServer;
import de.sydetra.core.region.RegionAPI;

import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Economy through Vault, regions through WorldGuard. */
class EconomyAndRegionTest {

    @TempDir
    static Path root;

    @Test
    void economyAndRegions() throws Exception {
        CraftServer server = StandinServer.start(root, true);
        // Balance trace: a deposit of 10, then a withdrawal of 15 refused because it exceeds the
        // balance, then a withdrawal of 4, leaves 6.0.
        assertTrue(EconomyAPI.deposit("Alex", 10));
        assertFalse(EconomyAPI.withdraw("Alex", 15));
        assertTrue(EconomyAPI.withdraw("Alex", 4));
        assertEquals(6.0, EconomyAPI.getBalance("Alex"));

        CraftPlayer alex = server.join("Alex");
        WorldGuardPlugin worldGuard = (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
        // The box runs from (-5, 60, -5) to (5, 70, 5).
        worldGuard.getRegionManager(alex.getWorld()).addRegion(new ProtectedRegion("Spawn", new Vector(-5, 60, -5), new Vector(5, 70, 5)));
        // (2.5, 64, -4.5) lies within every bound of the box, so the player counts as inside
        // Spawn.
        server.move(alex, new Location(alex.getWorld(), 2.5, 64, -4.5));
        assertTrue(RegionAPI.isInArea(alex, "Spawn"));
        assertFalse(RegionAPI.isInArea(alex, "nowhere"));
        // x = 6 is past the box's x bound of 5, so the player is outside.
        server.move(alex, new Location(alex.getWorld(), 6, 64, 0));
        // The player is outside here, so this false does not show how the lower-case name is
        // matched.
        assertFalse(RegionAPI.isInArea(alex, "spawn"));
        server.shutdown();
    }
}

/*
 * Checks the packets holograms send to each viewer. The test reads the packets queued for a player
 * through Packets, and each assertion expects only those sent since the last read. A hologram
 * sends one spawn packet per line when shown and one destroy packet per line when hidden.
 * Holograms are shown by hand, through HologramManager, on join, and again through the refresh
 * that teleports and chunk reloads set off.
 */
package de.sydetra.core.hologram;

import static de.sydetra.core.Packets.names;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Packets;
import de.sydetra.core.StandinServer;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Holograms shown, hidden, managed, autoloaded on join and refreshed by the listener. */
class HologramTest {

    /**
     * A two-line hologram being shown: one spawn per line.
     */
    private static final List<String> SHOW = Arrays.asList("SpawnEntityLiving", "SpawnEntityLiving");
    /**
     * A refresh of a two-line hologram: both lines destroyed, then both spawned again.
     */
    private static final List<String> REFRESH = Arrays.asList("EntityDestroy", "EntityDestroy", "SpawnEntityLiving", "SpawnEntityLiving");

    @Test
    void shownHiddenManagedAndRefreshed(@TempDir Path root) throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            World world = server.getWorlds().get(0), other = server.createWorld(new WorldCreator("other"));
            CraftPlayer alex = server.join("Alex");
            // Clears the packets from Alex's join so the lists below hold only hologram packets.
            Packets.take(alex);
            // The false flag keeps this hologram from being shown to players who join; the true
            // flag further down does the opposite.
            Hologram holo = new Hologram(new Location(world, 100, 70, 100), false, "first", "second");
            holo.addPlayer(alex);
            List<PacketPlayOutSpawnEntityLiving> spawns = Packets.take(alex, PacketPlayOutSpawnEntityLiving.class);
            assertEquals(Arrays.asList("first", "second"), Arrays.asList(spawns.get(0).name, spawns.get(1).name));
            // The first spawn packet's c field must be 30.
            assertEquals(30, spawns.get(0).c);
            // Worked number: the first line's y is 70 + 0.46 - 1.97 = 68.49.
            assertEquals(70 + 0.46 - 1.97, spawns.get(0).e, 1e-9);
            // Each following line sits 0.23 lower, so "second" is at 68.26.
            assertEquals(0.23, spawns.get(0).e - spawns.get(1).e, 1e-9);
            holo.removePlayer(alex);
            List<PacketPlayOutEntityDestroy> destroys = Packets.take(alex, PacketPlayOutEntityDestroy.class);
            // Each destroy packet carries the single entity id of one line, in the same order as
            // the spawns.
            assertArrayEquals(new int[] {spawns.get(0).a}, destroys.get(0).a);
            assertArrayEquals(new int[] {spawns.get(1).a}, destroys.get(1).a);

            Hologram auto = new Hologram(new Location(world, 100, 70, 100), true, "a", "b");
            Chunk chunk = auto.getLocation().getChunk(); // loaded now: loading it fires the refresh
            HologramManager.addHologram(holo);
            HologramManager.addHologram(auto);
            CraftPlayer bob = server.join("Bob");
            assertEquals(SHOW, names(bob)); // only the autoplay one
            HologramManager.loadAllHolograms(alex);
            // Both holograms are shown to Alex, two spawns each.
            assertEquals(Arrays.asList("SpawnEntityLiving", "SpawnEntityLiving", "SpawnEntityLiving", "SpawnEntityLiving"), names(alex));

            // A teleport within the hologram's world refreshes it for Bob, who sees only the
            // autoloaded hologram.
            bob.teleport(new Location(world, 90, 70, 90));
            assertEquals(REFRESH, names(bob));
            bob.teleport(new Location(other, 0, 64, 0));
            assertEquals(REFRESH, names(bob)); // the teleport leaves the hologram's world: shown before it leaves
            bob.teleport(new Location(world, 0, 64, 0));
            assertEquals(REFRESH, names(bob)); // the world change back into it
            chunk.unload();
            chunk.load();
            assertEquals(REFRESH, names(bob));
            // Alex's eight packets come from the chunk reload alone: two holograms, each with two
            // destroys and two spawns. Bob's teleports sent Alex nothing.
            assertEquals(8, names(alex).size()); // every viewer of both holograms there

            HologramManager.unloadHologram(bob, auto);
            // Unloading one hologram for one player sends only that hologram's two destroys.
            assertEquals(Arrays.asList("EntityDestroy", "EntityDestroy"), names(bob));
            HologramManager.unloadAllHolograms(alex);
            // Four packets: two destroys for each of the two holograms Alex was shown.
            assertEquals(4, names(alex).size());
            HologramManager.loadHologram(bob, holo);
            HologramManager.removeHologram(holo);
            // Removing the hologram from the manager also hides it from Bob, who was just shown
            // it.
            assertEquals(Arrays.asList("SpawnEntityLiving", "SpawnEntityLiving", "EntityDestroy", "EntityDestroy"), names(bob));
            HologramManager.removeAllHolograms();
            assertTrue(HologramManager.getHolograms().isEmpty());
        } finally {
            // Runs even when an assertion fails, so the holograms added here are not left in
            // HologramManager for later tests.
            HologramManager.removeAllHolograms();
            server.shutdown();
        }
    }
}

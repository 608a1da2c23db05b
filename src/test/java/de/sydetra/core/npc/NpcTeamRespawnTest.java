/*
 * Checks that an NPC's spawn and despawn reach every online player as tab, spawn and destroy
 * packets. It also checks that ScoreboardTeam changes go out as team packets in order, and that
 * Respawn revives a dead player at the world spawn. Packets are drained per player with take, and
 * teamPackets renders each team packet as one string so that whole sequences compare at once.
 */
package de.sydetra.core.npc;

import static de.sydetra.core.Packets.names;
import static de.sydetra.core.Packets.take;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.StandinServer;
import de.sydetra.core.nms.NMSVersion;
import de.sydetra.core.respawn.Respawn;
import de.sydetra.core.scoreboard.ScoreboardTeam;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.v1_10_R1.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_10_R1.PacketPlayOutNamedEntitySpawn;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo;
import net.minecraft.server.v1_10_R1.PacketPlayOutPlayerInfo.EnumPlayerInfoAction;
import net.minecraft.server.v1_10_R1.PacketPlayOutScoreboardTeam;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** NPC spawn and despawn, scoreboard teams by packets, respawn. */
class NpcTeamRespawnTest {

    /** Each team packet as "team mode display|prefix|suffix entries". */
    private static List<String> teamPackets(CraftPlayer p) {
        List<String> out = new ArrayList<>();
        for (PacketPlayOutScoreboardTeam t : take(p, PacketPlayOutScoreboardTeam.class)) {
            // The fields print as team name, mode, display name, prefix, suffix and entries; modes
            // 0 to 4 create, remove, update, add entries and remove entries.
            out.add(t.a + " " + t.f + " " + t.b + "|" + t.c + "|" + t.d + " " + t.e);
        }
        return out;
    }

    @Test
    void npcTeamsAndRespawn(@TempDir Path root) throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            CraftPlayer alex = server.join("Alex"), bob = server.join("Bob");
            // Drains the join packets so each take below sees only the NPC's packets.
            take(alex);
            take(bob);
            UUID id = UUID.randomUUID();
            RNPC npc = new RNPC("Guard", id, new Location(server.getWorlds().get(0), 5, 64, 5));
            // spawn and despawn run back to back, so each player gets add, spawn and destroy with
            // no tick between them.
            npc.spawn();
            npc.despawn();
            for (CraftPlayer p : new CraftPlayer[] {alex, bob}) {
                List<Object> got = take(p);
                assertEquals(Arrays.asList("PlayerInfo", "NamedEntitySpawn", "EntityDestroy"), names(got));
                PacketPlayOutPlayerInfo info = (PacketPlayOutPlayerInfo) got.get(0);
                assertEquals(EnumPlayerInfoAction.ADD_PLAYER, info.a);
                assertEquals("Guard", info.b.get(0).profile.getName());
                // The tab entry and the spawned entity both carry the UUID passed to the
                // constructor.
                assertTrue(id.equals(info.b.get(0).profile.getId()) && id.equals(((PacketPlayOutNamedEntitySpawn) got.get(1)).b));
                // The destroy names the same entity id the spawn used.
                assertArrayEquals(new int[] {((PacketPlayOutNamedEntitySpawn) got.get(1)).a}, ((PacketPlayOutEntityDestroy) got.get(2)).a);
            }

            ScoreboardTeam red = ScoreboardTeam.createNewTeam("t-red"), blue = new ScoreboardTeam("t-blue");
            red.setPrefix("\u00a7c");
            red.setSuffix("!");
            // The lower-case alex still yields an entry of Alex.
            red.addMember("alex");
            blue.addMember(alex);
            // Adding Alex to blue takes him out of red first, which is why red's remove-entries
            // packet comes before blue's add in the expected list.
            assertFalse(red.hasPlayer("Alex"));
            assertTrue(blue.hasPlayer(alex));
            blue.removeMember("Alex");
            // Only Bob receives red's create packet, carrying the prefix and suffix set so far.
            red.sendPlayer(bob);
            red.remove();
            assertNull(ScoreboardTeam.getTeam("t-red"));
            // Updates and entry changes reach both players; the two lists differ only by Bob's
            // create packet.
            List<String> common = Arrays.asList("t-red 2 t-red|\u00a7c| []", "t-red 2 t-red|\u00a7c|! []", "t-red 3 || [Alex]",
                    "t-red 4 || [Alex]", "t-blue 3 || [Alex]", "t-blue 4 || [Alex]");
            List<String> forBob = new ArrayList<>(common);
            forBob.addAll(Arrays.asList("t-red 0 t-red|\u00a7c|! []", "t-red 1 || []"));
            assertEquals(forBob, teamPackets(bob));
            common = new ArrayList<>(common);
            common.add("t-red 1 || []");
            assertEquals(common, teamPackets(alex));
            blue.addMember(alex);
            // Hides blue from Bob only, and Alex stays a member.
            blue.remove(bob); // hidden from Bob alone
            assertTrue(blue.hasPlayer(alex));

            alex.setHealth(0);
            alex.teleport(new Location(alex.getWorld(), 50, 70, 50));
            // Brings the dead player back with full health of 20 at the world spawn, not where he
            // was teleported.
            Respawn.respawn(alex);
            assertEquals(20, alex.getHealth());
            assertEquals(alex.getWorld().getSpawnLocation(), alex.getLocation());
            assertTrue(NMSVersion.UNKNOWN.isOlderThan(NMSVersion.v1_7_R1)); // an unlisted server version
        } finally {
            server.shutdown();
        }
    }
}

/*
 * Runs on the shared server from OnStandinServer and steps its ticks by hand. It checks a
 * countdown with a pause, the level bar, a per-player cooldown, map voting by name or index, and
 * regenerating a world from a template folder. Each test builds its own objects; only the server,
 * its first world and the temp folder are shared.
 */
package de.sydetra.core.countdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.OnStandinServer;
import de.sydetra.core.cooldown.Cooldown;
import de.sydetra.core.voting.Voting;
import de.sydetra.core.world.WorldBackup;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

/** Countdown and level bar, cooldown, voting, world regeneration from a template. */
class RoundTest extends OnStandinServer {

    @Test
    void countdownWithSleepAndLevelBar() {
        List<String> calls = new ArrayList<>();
        Countdown countdown = new Countdown(new CountdownTask() {
            public void start() {
                calls.add("start");
            }

            public void stop() {
                calls.add("stop");
            }

            public void second(int time) {
                calls.add("" + time);
            }

            public void sleep() {
                calls.add("sleep");
            }
        });
        countdown.start(3);
        // After 21 ticks the calls are start, 3 and 2, so one second takes 20 ticks.
        server.tick(21);
        // Pausing calls sleep() on the task at once.
        countdown.sleep(1);
        assertTrue(countdown.isSleeping());
        // Setting the time to 1 while asleep makes the countdown resume at 1.
        countdown.setTime(1);
        // 19 ticks fall inside the one-second pause, so no further second is reported.
        server.tick(19);
        assertEquals("[start, 3, 2, sleep]", calls.toString());
        // After waking it reports 1 and 0, then calls stop, and is no longer sleeping.
        server.tick(60);
        assertEquals("[start, 3, 2, sleep, 1, 0, stop]", calls.toString());
        assertFalse(countdown.isSleeping());

        CraftPlayer alex = server.join("Alex");
        // 60 seconds in total with 30 left: the level shows 30 and the bar 30/60 = 0.5.
        LevelBar.countdown(60, 30);
        assertEquals(30, alex.getLevel());
        assertEquals(0.5f, alex.getExp());
        server.quit(alex);
    }

    @Test
    void cooldown() throws Exception {
        UUID id = UUID.randomUUID();
        // Only the third argument is set; about 60 seconds left below shows it counts minutes.
        Cooldown cooldown = new Cooldown(0, 0, 1, 0);
        // A player never added is not on cooldown.
        assertFalse(cooldown.check(id));
        cooldown.addPlayer(id);
        assertTrue(cooldown.check(id));
        assertTrue(cooldown.getSecondsLeft(id) > 59 && cooldown.getSecondsLeft(id) <= 60);
        assertEquals(1.0, cooldown.getMinutesLeft(id));
        // Shortening to 30 ms also affects the player already added, so 40 ms of sleep is enough
        // for isReady.
        cooldown.setCooldownTime(30);
        Thread.sleep(40);
        assertTrue(cooldown.isReady(id));
        // Once isReady reports true, the player is no longer contained and 0 millis are left.
        assertFalse(cooldown.containsPlayer(id));
        assertEquals(0, cooldown.getMillisLeft(id));
    }

    @Test
    void votesReVotesAndWinner() {
        Voting voting = new Voting();
        voting.addMap("world_a", "Alpha");
        voting.addMap("world_b", "Beta");
        UUID a = UUID.randomUUID();
        UUID b = UUID.randomUUID();
        UUID c = UUID.randomUUID();
        // Display names match regardless of case, and index 1 is the second map, Beta, so Beta
        // leads 2 to 1.
        voting.vote(a, "ALPHA");
        voting.vote(b, 1);
        voting.vote(c, "beta");
        assertEquals("world_b", voting.getWinnerMap());
        // A second vote moves b to Alpha, and c's vote for an unknown map leaves c on Beta: Alpha
        // 2, Beta 1.
        voting.vote(b, "alpha");
        voting.vote(c, "unknown");
        assertEquals(2, voting.getVotes("alpha"));
        assertEquals(1, voting.getVotes(1));
        assertEquals("world_a", voting.getWinnerMap());
        // Removing 5 from Alpha's 2 votes stops at 0 rather than going negative.
        voting.removeVotes("alpha", 5);
        assertEquals(0, voting.getVotes(0));
    }

    @Test
    void regenerateWorldFromTemplate() throws Exception {
        Path template = Files.createDirectories(root.resolve("template"));
        Files.write(template.resolve("blocks.txt"), "1 64 1 STONE 0\n".getBytes());
        // uid.dat in the template must not reach the regenerated world folder.
        Files.write(template.resolve("uid.dat"), new byte[] {1});
        World arena = new WorldCreator("arena").createWorld();
        arena.getBlockAt(2, 64, 2).setType(Material.DIRT);
        arena.setPVP(false);
        arena.setGameRuleValue("keepInventory", "true");
        CraftPlayer bob = server.join("Bob");
        server.move(bob, new Location(arena, 0, 64, 0));
        // Refused while Bob is still in the world.
        assertThrows(IllegalArgumentException.class, () -> WorldBackup.regenerateWorld(arena, template.toFile()));
        server.move(bob, new Location(server.getWorlds().get(0), 0, 64, 0));
        WorldBackup.regenerateWorld(arena, template.toFile());

        World fresh = Bukkit.getWorld("arena");
        // A new World object with the template's blocks; the dirt placed before is gone, and PVP
        // and the game rule carry over.
        assertTrue(fresh != arena && fresh.getBlockAt(1, 64, 1).getType() == Material.STONE);
        assertEquals(Material.AIR, fresh.getBlockAt(2, 64, 2).getType());
        assertFalse(fresh.getPVP());
        assertEquals("true", fresh.getGameRuleValue("keepInventory"));
        assertFalse(Files.exists(root.resolve("arena/uid.dat")));
        server.quit(bob);

        World main = server.getWorlds().get(0);
        Path level = Files.write(main.getWorldFolder().toPath().resolve("level.dat"), new byte[] {1});
        // The call returns without error for the main world too.
        WorldBackup.regenerateWorld(main, template.toFile());
        assertTrue(Files.exists(level), "the main world is not unloaded, so its folder stays");
    }
}

/*
 * Checks arenas on one server started for the class. Adding players snapshots their inventory,
 * effects, health and food, hides arena players from outsiders and limits chat to them. Block
 * breaks, placements and explosions inside the region are recorded, and reset puts blocks and
 * players back. Further tests cover the JSON round trip, independent snapshots, repeated resets,
 * joining a second arena, and the block count and bounds of a Cylinder. Each test uses its own x
 * range and player names because the first world is shared by all of them.
 */
package de.sydetra.core.arena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.StandinServer;
import de.sydetra.core.arena.events.ArenaEnterEvent;
import de.sydetra.core.arena.events.ArenaLeaveEvent;
import de.sydetra.core.item.ItemFactory;
import de.sydetra.core.region.types.Cylinder;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Arenas with a cylinder region, snapshots, groups, changed blocks and enter/leave events. */
class ArenaTest {

    @TempDir
    static Path root;
    static CraftServer server;
    static World world;

    @BeforeAll
    static void start() throws Exception {
        // false starts without the extra plugins; the first world serves every test.
        server = StandinServer.start(root, false);
        world = server.getWorlds().get(0);
    }

    @AfterAll
    static void stop() {
        server.shutdown();
    }

    /**
     * Collects enter and leave events in the order they fire.
     */
    public static class Events implements Listener {
        final List<String> seen = new ArrayList<>();

        @EventHandler
        public void onEnter(ArenaEnterEvent e) {
            seen.add("enter " + e.getPlayer().getName() + " " + e.getArena().getName());
        }

        @EventHandler
        public void onLeave(ArenaLeaveEvent e) {
            seen.add("leave " + e.getPlayer().getName() + " " + e.getArena().getName());
        }
    }

    private Material at(int x) {
        return world.getBlockAt(x, 64, 0).getType();
    }

    @Test
    void arenaSnapshotsGroupsBlocksAndEvents() {
        // Region of radius 5 around x 20. The y bounds are given high first, yet y 64 and 65 both
        // count as inside below, so their order does not matter.
        ArenaManager.createArena("duel", world, new Cylinder(new Location(world, 20, 64, 0), 70, 60, 5));
        Arena arena = ArenaManager.getArenaByName("duel");
        CraftPlayer alex = server.join("Alex"), bob = server.join("Bob"), carl = server.join("Carl");
        Events events = new Events();
        Bukkit.getPluginManager().registerEvents(events, Core.getInstance());
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        // State set before joining, so reset must bring back these values rather than the ones
        // changed after addPlayer.
        alex.getInventory().setItem(3, sword);
        alex.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1));
        alex.setHealth(15);
        alex.setFoodLevel(10);

        arena.addPlayer(alex);
        arena.addPlayer(bob);
        alex.getInventory().clear();
        alex.removePotionEffect(PotionEffectType.SPEED);
        alex.setHealth(4);
        alex.setFoodLevel(3);
        // Alex and Bob share the arena and see each other, while Carl stays outside and is hidden
        // in both directions.
        assertTrue(alex.canSee(bob) && !alex.canSee(carl) && !carl.canSee(bob));
        server.chat(alex, "gg");
        // Chat from an arena player reaches other arena players but not Carl.
        assertTrue(bob.messages.contains("<Alex> gg") && !carl.messages.contains("<Alex> gg"));

        // Before the round, x 20 to 23 hold stone, air, dirt and air; each action below changes
        // one of them.
        world.getBlockAt(20, 64, 0).setType(Material.STONE);
        world.getBlockAt(22, 64, 0).setType(Material.DIRT);
        server.breakBlock(alex, world.getBlockAt(20, 64, 0));
        server.placeBlock(bob, world.getBlockAt(21, 64, 0), Material.COBBLESTONE);
        server.explode(new Location(world, 22, 64, 0), Arrays.asList(world.getBlockAt(22, 64, 0)));
        // Wool is placed and then broken at x 23; reset expects air, the state before the first
        // change.
        server.placeBlock(bob, world.getBlockAt(23, 64, 0), Material.WOOL);
        server.breakBlock(bob, world.getBlockAt(23, 64, 0));

        // x 0 is 20 blocks from the centre, beyond radius 5, so Bob leaves. Carl at x 19 is one
        // block off and enters without having been added as a player.
        server.move(bob, new Location(world, 0, 64, 0));
        server.move(carl, new Location(world, 19, 65, 1));
        assertEquals(Arrays.asList("leave Bob duel", "enter Carl duel"), events.seen);

        arena.reset();
        // Stone comes back after the break, the cobblestone and wool disappear, and the exploded
        // dirt returns.
        assertEquals(Arrays.asList(Material.STONE, Material.AIR, Material.DIRT, Material.AIR), Arrays.asList(at(20), at(21), at(22), at(23)));
        assertEquals(sword, alex.getInventory().getItem(3));
        assertTrue(alex.hasPotionEffect(PotionEffectType.SPEED) && alex.getHealth() == 15 && alex.getFoodLevel() == 10);
        // Everyone sees each other again, and Bob, who walked out, belongs to no arena.
        assertTrue(alex.canSee(carl) && bob.canSee(carl) && ArenaManager.getPlayerArena(bob) == null);
    }

    @Test
    void arenaRoundTripsThroughJson() {
        // Radius 4 around x -30: x -27 is 3 blocks off and inside, x -25 is 5 off and outside,
        // which the copy is checked against.
        Arena arena = new Arena("json", new Cylinder(new Location(world, -30, 64, 0), 60, 70, 4), ArenaState.INGAME);
        CraftPlayer dana = server.join("Dana");
        ItemStack wool = new ItemFactory(Material.WOOL, 3, 14).name("Red").build();
        dana.getInventory().setItem(1, wool);
        dana.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 0));
        arena.addPlayer(dana);
        Block block = world.getBlockAt(-30, 64, 0);
        block.setType(Material.WOOL);
        // Records the wool before it is turned to air, so a reset must put the wool back.
        arena.addChangeBlock(block);
        block.setType(Material.AIR);

        // The copy must keep name, state, region, Dana's snapshot and the recorded block, since
        // only the copy is reset.
        Arena copy = Arena.fromJSON(arena.toJSON());
        assertTrue(copy.getName().equals("json") && copy.getGameState() == ArenaState.INGAME);
        assertTrue(copy.isPart(new Location(world, -27, 65, 0)) && !copy.isPart(new Location(world, -25, 65, 0)));
        dana.getInventory().clear();
        dana.removePotionEffect(PotionEffectType.SLOW);
        copy.reset();
        assertEquals(wool, dana.getInventory().getItem(1));
        assertTrue(dana.hasPotionEffect(PotionEffectType.SLOW) && block.getType() == Material.WOOL);
        server.quit(dana);
    }

    @Test
    void snapshotKeepsTheStacksAsTheyWere() {
        Arena arena = new Arena("copy", new Cylinder(new Location(world, 40, 64, 0), 60, 70, 3));
        CraftPlayer erin = server.join("Erin");
        erin.getInventory().setItem(0, new ItemStack(Material.STONE, 3));
        arena.addPlayer(erin);
        // Changes the live stack after the snapshot; getting 3 back means the snapshot kept its
        // own copy.
        erin.getInventory().getItem(0).setAmount(1);
        arena.removePlayer(erin);
        assertEquals(3, erin.getInventory().getItem(0).getAmount());
        server.quit(erin);
    }

    @Test
    void secondResetRestoresOnlyItsOwnRound() {
        Arena arena = new Arena("rounds", new Cylinder(new Location(world, 50, 64, 0), 60, 70, 3));
        Block first = world.getBlockAt(50, 64, 0), second = world.getBlockAt(51, 64, 0);
        first.setType(Material.STONE);
        arena.addChangeBlock(first);
        first.setType(Material.AIR);
        // Puts the stone back and must empty the change list, so the next reset leaves the chest
        // at x 50 alone.
        arena.reset();
        first.setType(Material.CHEST);
        second.setType(Material.DIRT);
        arena.addChangeBlock(second);
        second.setType(Material.AIR);
        arena.reset();
        assertTrue(first.getType() == Material.CHEST && second.getType() == Material.DIRT && arena.getChangedBlocks().isEmpty());
    }

    @Test
    void laterJoinerAndArenaPlayersDoNotSeeEachOther() {
        ArenaManager.createArena("hidden", world, new Cylinder(new Location(world, 60, 64, 0), 60, 70, 3));
        Arena arena = ArenaManager.getArenaByName("hidden");
        CraftPlayer fay = server.join("Fay");
        arena.addPlayer(fay);
        CraftPlayer gus = server.join("Gus");
        // Gus joins after Fay entered the arena and must still be hidden from her, and she from
        // him.
        assertTrue(!fay.canSee(gus) && !gus.canSee(fay));
        arena.removePlayer(fay);
        server.quit(fay);
        server.quit(gus);
    }

    @Test
    void joiningAnotherArenaKeepsTheRealInventory() {
        ArenaManager.createArena("first", world, new Cylinder(new Location(world, 70, 64, 0), 60, 70, 3));
        ArenaManager.createArena("second", world, new Cylinder(new Location(world, 80, 64, 0), 60, 70, 3));
        CraftPlayer hal = server.join("Hal");
        hal.getInventory().setItem(0, new ItemStack(Material.STONE));
        ArenaManager.getArenaByName("first").addPlayer(hal);
        hal.getInventory().setItem(0, new ItemStack(Material.BOW));
        // Hal is still in first holding a bow; leaving second must restore the stone saved when he
        // joined first, not the bow.
        ArenaManager.getArenaByName("second").addPlayer(hal);
        ArenaManager.getArenaByName("second").removePlayer(hal);
        assertEquals(Material.STONE, hal.getInventory().getItem(0).getType());
        server.quit(hal);
    }

    @Test
    void cylinderContainsAndLocations() {
        World other = server.createWorld(new WorldCreator("other"));
        // Radius 1 and y 64 to 65: each layer holds the centre and its four neighbours, 5 blocks,
        // so 10 in all.
        Cylinder c = new Cylinder(new Location(world, 0, 64, 0), 64, 65, 1);
        assertEquals(10, c.getLocations().size());
        assertTrue(c.containsLoc(new Location(world, 0.6, 65, 0.6)));
        // x and z 1 lie diagonally off the centre and fall outside radius 1, while 0.6 stays
        // within.
        assertFalse(c.containsLoc(new Location(world, 1, 64, 1)));
        // y 66 is above the upper bound 65, so the bounds include 65 but nothing higher.
        assertFalse(c.containsLoc(new Location(world, 0, 66, 0)));
        // The same coordinates in another world are outside.
        assertFalse(c.containsLoc(new Location(other, 0, 64, 0)));
        c.setY(64, 66);
        // Three layers of 5 give 15.
        assertEquals(15, c.getLocations().size());
        c.setRadius(2);
        // Radius 2 gives 13 blocks per layer, 39 over the three layers.
        assertEquals(39, c.getLocations().size());
    }
}

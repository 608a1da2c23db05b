/*
 * Checks AnimatedInventory on the shared OnStandinServer server: frame timing, sounds, click and
 * close events, reopening, and the default slide-in animation. Each frame replaces the whole top
 * inventory, so slots empty in a frame read as null. The plug-in's inventory listener turns raw
 * clicks and closes into AnimatedInventoryClickEvent and AnimatedInventoryCloseEvent, which the
 * Events listener records. server.tick advances the scheduler that drives frame changes.
 */
package de.sydetra.core.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.OnStandinServer;
import de.sydetra.core.inventory.events.AnimatedInventoryClickEvent;
import de.sydetra.core.inventory.events.AnimatedInventoryCloseEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** Animated inventories through the plug-in's inventory listener. */
class AnimatedInventoryTest extends OnStandinServer {

    /**
     * Records each click and close it receives. If cancel is set, it cancels the click event so
     * the frame's click handler is skipped.
     */
    public static class Events implements Listener {
        final List<String> seen = new ArrayList<>();
        boolean cancel;

        @EventHandler
        public void onClick(AnimatedInventoryClickEvent e) {
            seen.add("click " + e.getSlot() + " " + e.getCurrentStack().getType());
            e.setCancelled(cancel);
        }

        @EventHandler
        public void onClose(AnimatedInventoryCloseEvent e) {
            seen.add("close " + e.getAnimatedInventory().getTitle());
        }
    }

    private static InventoryFrame frame(int slot, Material type) {
        InventoryFrame frame = new InventoryFrame();
        frame.addItem(slot, new ItemStack(type));
        return frame;
    }

    /**
     * Returns null for an empty slot, so assertions can test whether a frame cleared a slot.
     */
    private static Material at(CraftPlayer p, int slot) {
        ItemStack item = p.getOpenInventory().getTopInventory().getItem(slot);
        return item == null ? null : item.getType();
    }

    @Test
    void framesSoundsClicksAndClose() {
        CraftPlayer alex = server.join("Alex");
        Events events = new Events();
        Bukkit.getPluginManager().registerEvents(events, Core.getInstance());
        List<String> clicks = new ArrayList<>();
        InventoryFrame first = frame(0, Material.STONE);
        first.addClickHandler(0, (p, inv) -> clicks.add(p.getName()));
        // The ticks below show the third argument as the frame period of 5 ticks, and the frames
        // loop: stone, dirt, stone.
        AnimatedInventory shop = new AnimatedInventory("&6Shop", 1, 5, true, new ArrayList<>(Arrays.asList(first, frame(1, Material.DIRT))));
        shop.setOpenSound(Sound.BLOCK_CHEST_OPEN, 1, 1);
        shop.setFrameSound(Sound.UI_BUTTON_CLICK, 1, 1);
        shop.setCloseSound(Sound.BLOCK_CHEST_CLOSE, 1, 1);

        shop.open(alex);
        assertEquals("\u00a76Shop", alex.getOpenInventory().getTopInventory().getTitle());
        assertEquals(Material.STONE, at(alex, 0));
        // After 4 ticks the first frame still shows; the fifth tick brings the dirt frame, which
        // leaves slot 0 empty.
        server.tick(4);
        assertEquals(Material.STONE, at(alex, 0));
        server.tick(1);
        assertTrue(at(alex, 0) == null && at(alex, 1) == Material.DIRT);
        server.tick(5);
        assertTrue(at(alex, 0) == Material.STONE && at(alex, 1) == null);
        // The open sound plays once on open. The frame sound plays on each frame change, at ticks
        // 5 and 10, not for the first frame.
        assertEquals(Arrays.asList(Sound.BLOCK_CHEST_OPEN, Sound.UI_BUTTON_CLICK, Sound.UI_BUTTON_CLICK), alex.sounds);

        // The click comes back cancelled even though the listener does not cancel it yet.
        assertTrue(server.click(alex, 0).isCancelled());
        events.cancel = true;
        server.click(alex, 0);
        // Only the first click reached the click handler, because the listener cancelled the
        // second event.
        assertEquals(Arrays.asList("Alex"), clicks);
        alex.closeInventory();
        // Both clicks saw stone in slot 0, since by tick 10 the loop was back on the first frame.
        // The close event carries the colour-translated title.
        assertEquals(Arrays.asList("click 0 STONE", "click 0 STONE", "close \u00a76Shop"), events.seen);
        assertEquals(Sound.BLOCK_CHEST_CLOSE, alex.sounds.get(alex.sounds.size() - 1));
    }

    @Test
    void closedRepeatingInventoryStopsAndAnimatesAgainWhenReopened() {
        CraftPlayer carl = server.join("Carl");
        AnimatedInventory loop = new AnimatedInventory("Loop", 1, 2, true, new ArrayList<>(Arrays.asList(frame(0, Material.STONE), frame(1, Material.DIRT))));
        loop.setFrameSound(Sound.UI_BUTTON_CLICK, 1, 1);
        loop.open(carl);
        // With a 2-tick period, tick 2 switches to the dirt frame, and the close comes right after
        // it.
        server.tick(2);
        carl.closeInventory();
        carl.sounds.clear();
        server.tick(4);
        // After the close there are no more frame sounds, and the player is no longer tracked, so
        // the timer has stopped.
        assertTrue(carl.sounds.isEmpty() && !loop.hasOpenInventory(carl.getUniqueId()));
        loop.open(carl);
        // The reopen starts over from the first frame: dirt after 2 ticks, stone again after 4.
        server.tick(2);
        assertEquals(Material.DIRT, at(carl, 1));
        server.tick(2);
        assertEquals(Material.STONE, at(carl, 0));
    }

    @Test
    void reopenedInventoryStaysTrackedWhenTheOldTimerStops() {
        CraftPlayer dora = server.join("Dora");
        AnimatedInventory menu = new AnimatedInventory("Again", 1, 4, true, new ArrayList<>(Arrays.asList(frame(0, Material.STONE), frame(0, Material.DIRT))));
        menu.open(dora);
        server.tick(2);
        // The reopen at tick 2 starts a new timer while the first one, with a 4-tick period, is
        // still running.
        menu.open(dora);
        // Tick 5 is past the first timer's next step at tick 4, and the player must still count as
        // having the menu open.
        server.tick(3);
        // A click now takes the frame of a tracked player, else the last frame.
        assertTrue(menu.hasOpenInventory(dora.getUniqueId()));
    }

    @Test
    void defaultAnimationSlidesInOnceAndFrameOpens() {
        CraftPlayer bob = server.join("Bob");
        InventoryFrame given = frame(0, Material.STONE);
        given.addItem(2, new ItemStack(Material.DIRT));
        given.addItem(9, new ItemStack(Material.WOOL));
        AnimatedInventory slide = InventoryManager.createDefaultAnimation("Slide", 2, 1, false, given, 1);
        // Ten frames, played one per tick.
        assertEquals(10, slide.getFrames().size());
        // The first frame holds only slot 9.
        assertEquals(Set.of(9), slide.getFrame(0).getItems().keySet());
        // Frame 7 holds slots 2, 4 and 9, so the given items enter over the frames while slot 9 is
        // there from the start.
        assertEquals(Set.of(2, 4, 9), slide.getFrame(7).getItems().keySet());
        // The last frame equals the given frame.
        assertEquals(given.getItems(), slide.getFrame(9).getItems());

        slide.open(bob);
        // This animation does not repeat: after 12 ticks, more than its 10 frames, the player is
        // no longer tracked and the final frame's items stay in place.
        server.tick(12);
        assertFalse(slide.hasOpenInventory(bob.getUniqueId()));
        assertTrue(at(bob, 0) == Material.STONE && at(bob, 2) == Material.DIRT && at(bob, 9) == Material.WOOL);

        given.open(bob, "Plain", 2);
        Inventory plain = bob.getOpenInventory().getTopInventory();
        // Two rows give 18 slots.
        assertTrue(plain.getSize() == 18 && at(bob, 2) == Material.DIRT);
        // A frame opened on its own is not registered in InventoryManager under its title.
        assertNull(InventoryManager.getInventory("Plain"));
    }
}

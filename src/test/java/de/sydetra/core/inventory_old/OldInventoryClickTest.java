/*
 * Checks the old animated inventory: a click on a slot is cancelled, fires that package's click
 * event with the raw slot, and runs the commands of whichever frame is showing. The two frames
 * hold the same item and command and differ only in whether the command runs as the player or as
 * the console. The ColouredConsoleSender and player message lists show which sender ran it.
 */
package de.sydetra.core.inventory_old;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.OnStandinServer;
import de.sydetra.core.inventory_old.events.AnimatedInventoryClickEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_10_R1.command.ColouredConsoleSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

/** The old inventories: a click on a slot runs the shown frame's commands as the player or the console. */
class OldInventoryClickTest extends OnStandinServer {

    @Test
    void clickIsCancelledFiresTheEventAndRunsTheShownFramesCommands() {
        List<Integer> clicked = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            void click(AnimatedInventoryClickEvent e) {
                clicked.add(e.getRawSlot());
            }
        }, Core.getInstance());
        // The 5-tick steps in the loop below advance one frame each time, and the menu repeats.
        AnimatedInventory menu = new AnimatedInventory("Menu", true, 5, 1);
        for (boolean asConsole : new boolean[] {false, true}) {
            InventoryFrame frame = new InventoryFrame();
            frame.addItem(0, Material.STONE, (short) 0, 1, "Help", null, false, null);
            frame.addCommands(0, new ArrayList<>(Arrays.asList("rayscore help")));
            frame.setCommandsAsConsole(asConsole);
            menu.addFrame(frame);
        }
        CraftPlayer dana = server.join("Dana");
        List<String> console = ((ColouredConsoleSender) server.getConsoleSender()).messages;
        menu.open(dana);
        // One tick after opening, the first frame is showing.
        server.tick(1);

        // Frame 0 runs the command as Dana, frame 1 as the console; the menu repeats.
        for (int shown : new int[] {0, 1, 0}) {
            dana.messages.clear();
            console.clear();
            assertTrue(server.click(dana, 0).isCancelled());
            // Only the console run leaves "Help" in the console messages.
            assertEquals(shown == 1, console.stream().anyMatch(m -> m.contains("Help")));
            // Dana's own run ends in the permission message, so the command ran as Dana.
            assertEquals(shown == 0, !dana.messages.isEmpty() && dana.messages.get(dana.messages.size() - 1).endsWith("You don't have enough Permissions!"));
            server.tick(5);
        }
        // One event per click, each for raw slot 0.
        assertEquals(Arrays.asList(0, 0, 0), clicked);
    }
}

package de.sydetra.core.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * Static registry of animated inventories keyed by their translated title; each title maps to at
 * most one inventory.
 */
public class InventoryManager {

    private static HashMap<String, AnimatedInventory> invs = new HashMap<>();

    /**
     * registers an AnimatedInventory
     *
     * @param inv The AnimatedInventory
     */
    public static void register(AnimatedInventory inv) {
        // Registering a second inventory with the same title replaces the first.
        unregister(inv);
        invs.put(inv.getTitle(), inv);
    }

    /**
     * unregisters an AnimatedInventory
     *
     * @param inv The AnimatedInventory
     */
    public static void unregister(AnimatedInventory inv) {
        // Removes whatever inventory holds this title, even if it is a different instance.
        if (containsInv(inv.getTitle())) {
            invs.remove(inv.getTitle());
        }
    }

    /**
     * checks if an AnimatedInventory is registered
     *
     * @param title The title of the AnimatedInventory
     */
    public static boolean containsInv(String title) {
        return invs.containsKey(title);
    }

    /**
     * gets an AnimatedInventory by title
     *
     * @param title The title of the AnimatedInventory
     */
    public static AnimatedInventory getInventory(String title) {
        if (containsInv(title)) {
            return invs.get(title);
        }
        return null;
    }

    /**
     * creates an animation where the items of the given lines slide in from
     * the right to the left
     *
     * @param title The title of the AnimatedInventory
     * @param rows The rows of the inventory (max. 6)
     * @param period The period between each frame in ticks
     * @param repeat If the animation should start again
     * @param frame The frame to be animated
     * @param lines The lines which should be included in the animation
     * @return The AnimatedInventory which is created
     */
    public static AnimatedInventory createDefaultAnimation(String title, int rows, int period, boolean repeat, InventoryFrame frame, Integer... lines) {
        return createDefaultAnimation(title, rows, period, repeat, frame, Arrays.asList(lines));
    }

    /**
     * creates an animation where the items of the given lines slide in from
     * the right to the left
     *
     * @param title The title of the AnimatedInventory
     * @param rows The rows of the inventory (max. 6)
     * @param period The period between each frame in ticks
     * @param repeat If the animation should start again
     * @param frame The frame to be animated
     * @param lines The lines which should be included in the animation
     * @return The AnimatedInventory which is created
     */
    public static AnimatedInventory createDefaultAnimation(String title, int rows, int period, boolean repeat, InventoryFrame frame, List<Integer> lines) {
        // The constructor already registers the result under its title.
        AnimatedInventory inv = new AnimatedInventory(title, rows, period, repeat);
        // Without lines the result has no frames, so frames must be added before open.
        if (lines == null || lines.isEmpty()) {
            return inv;
        }
        // Ten frames with offsets 9 down to 0. The first shows the chosen rows empty and the last
        // matches the given frame.
        for (int i = 9; i >= 0; i--) {
            InventoryFrame toAdd = frame.clone();
            // Clears the animated rows so only the shifted items remain; other rows stay as
            // cloned.
            for (int line : lines) {
                // Lines are 1-based rows: line 1 starts at slot 0 and line 3 at slot 18.
                int startslot = line * 9 - 9;
                for (int c = 0; c < 9; c++) {
                    toAdd.removeItem(startslot + c);
                    toAdd.removeClickHandler(startslot + c);
                }
            }
            for (int line : lines) {
                int startslot = line * 9 - 9;
                for (int s = 0; s < 9; s++) {
                    int slot = startslot + s;
                    if (frame.containsItem(slot)) {
                        ItemStack item = frame.getItems().get(slot);
                        // Items move right by the offset, and those pushed past the row's end are
                        // dropped. With offset 4 on line 2, slot 9 goes to 13, while slot 14 would
                        // reach 18, outside the row.
                        int newslot = slot + i;
                        if (newslot < line * 9) {
                            toAdd.addItem(newslot, item);
                            // Handlers move with their item, so a click runs the handler of
                            // whatever item is shown there.
                            if (frame.containsClickHandler(slot)) {
                                toAdd.addClickHandler(newslot, frame.getClickHandlers().get(slot));
                            }
                        }
                    }
                }
            }
            inv.addFrame(toAdd);
        }
        return inv;
    }
}

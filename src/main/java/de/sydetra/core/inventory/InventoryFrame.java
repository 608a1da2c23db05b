/*
 * Holds one snapshot of an inventory as two slot-keyed maps, one of items and one of click
 * handlers. apply redraws an existing inventory from the items, and open builds a new inventory
 * from them. Each item goes through ItemFactory.translateItem for the viewing player before it is
 * placed. Slots that do not fit the target inventory are skipped.
 */
package de.sydetra.core.inventory;

import de.sydetra.core.item.ItemFactory;

import java.beans.ConstructorProperties;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryFrame {

    private HashMap<Integer, ItemStack> items = new HashMap<>();
    private HashMap<Integer, InventoryClickHandler> handlers = new HashMap<>();

    public InventoryFrame() {
        this.items = new HashMap<>();
    }

    @ConstructorProperties({"items"})
    public InventoryFrame(HashMap<Integer, ItemStack> items) {
        this.items = (HashMap) items.clone();
    }

    @Override
    public InventoryFrame clone() {
        InventoryFrame frame = new InventoryFrame(getItems());
        if(getClickHandlers() == null || getClickHandlers().isEmpty()) {
            return frame;
        }
        for(int slot : handlers.keySet()) {
            frame.addClickHandler(slot, getClickHandlers().get(slot));
        }
        return frame;
    }

    public HashMap<Integer, InventoryClickHandler> getClickHandlers() {
        return handlers;
    }

    /**
     * Replaces any handler already on this slot, since each slot has at most one.
     */
    public void addClickHandler(int slot, InventoryClickHandler handler) {
        removeClickHandler(slot);
        handlers.put(slot, handler);
    }

    public void removeClickHandler(int slot) {
        if(containsClickHandler(slot)) {
            handlers.remove(slot);
        }
    }

    /**
     * Clicks on slots without a handler do nothing.
     */
    public void callClickHandler(int slot, Player p, Inventory inv) {
        if(containsClickHandler(slot)) {
            InventoryClickHandler handler = handlers.get(slot);
            handler.click(p, inv);
        }
    }

    public boolean containsClickHandler(int slot) {
        return handlers.containsKey(slot);
    }

    public void addItem(int slot, ItemStack item) {
        removeItem(slot);
        items.put(slot, item);
    }

    public boolean containsItem(int slot) {
        return items.containsKey(slot);
    }

    public void removeItem(int slot) {
        if (containsItem(slot)) {
            items.remove(slot);
        }
    }

    public HashMap<Integer, ItemStack> getItems() {
        return items;
    }

    /**
     * Clearing first removes items left by the previous frame in slots this frame leaves empty.
     */
    public void apply(Player p, Inventory inv) {
        inv.clear();
        for (int slot : items.keySet()) {
            ItemStack item = ItemFactory.translateItem(p, items.get(slot));
            // Skips slots outside the inventory: in a 27-slot inventory, slot 27 fails the check
            // 27 >= 28.
            if (inv.getSize() >= slot + 1) {
                inv.setItem(slot, item);
            }
        }
    }

    /**
     * Uses the same row-to-size rule as AnimatedInventory but attaches no click handlers or
     * animation.
     */
    public void open(Player p, String title, int rows) {
        int size = rows <= 6 ? rows * 9 : 54;
        Inventory inv = Bukkit.createInventory(null, size, title);
        for (int slot : items.keySet()) {
            ItemStack item = ItemFactory.translateItem(p, items.get(slot));
            if (inv.getSize() >= slot + 1) {
                inv.setItem(slot, item);
            }
        }
        p.openInventory(inv);

    }

}

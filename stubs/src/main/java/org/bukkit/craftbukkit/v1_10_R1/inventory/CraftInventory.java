// Stand-in server: an inventory of the stand-in CraftServer whose slots hold copies of the stacks put in.
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Slots live in this class's own array, where CraftBukkit's inventory wraps the game's container.
 */
public class CraftInventory implements Inventory {
    protected final ItemStack[] items;
    private final InventoryHolder holder;
    private final InventoryType type;
    private final String title;

    public CraftInventory(InventoryHolder holder, int size, String title) {
        this(holder, InventoryType.CHEST, chestSize(size), title);
    }

    public CraftInventory(InventoryHolder holder, InventoryType type) {
        this(holder, type, type.getDefaultSize(), type.getDefaultTitle());
    }

    private CraftInventory(InventoryHolder holder, InventoryType type, int size, String title) {
        this.items = new ItemStack[size];
        this.holder = holder;
        this.type = type;
        this.title = title;
    }

    private static int chestSize(int size) {
        if (size < 0 || size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        }
        return size;
    }

    /** The slots addItem and firstEmpty fill. */
    protected int storageSize() {
        return items.length;
    }

    public int getSize() {
        return items.length;
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public InventoryType getType() {
        return type;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    /** The stack in the slot itself (changes to it change the inventory), null when empty. */
    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
    }

    /** Fills similar stacks first, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < stacks.length; i++) {
            ItemStack item = stacks[i];
            if (item == null) {
                throw new IllegalArgumentException("Item cannot be null");
            }
            if (item.getType() == Material.AIR) {
                continue;
            }
            int rest = item.getAmount();
            int max = Math.min(item.getMaxStackSize(), 64);
            for (int slot = 0; slot < storageSize() && rest > 0; slot++) {
                ItemStack here = items[slot];
                if (here != null && here.getAmount() < max && here.isSimilar(item)) {
                    int add = Math.min(rest, max - here.getAmount());
                    here.setAmount(here.getAmount() + add);
                    rest -= add;
                }
            }
            for (int slot = 0; slot < storageSize() && rest > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = item.clone();
                    items[slot].setAmount(Math.min(rest, max));
                    rest -= items[slot].getAmount();
                }
            }
            if (rest > 0) {
                ItemStack left = item.clone();
                left.setAmount(rest);
                leftover.put(i, left);
            }
        }
        return leftover;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    /** Slots beyond the given array are emptied. */
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        }
        for (int i = 0; i < items.length; i++) {
            setItem(i, i < contents.length ? contents[i] : null);
        }
    }

    public boolean contains(Material material) {
        return first(material) >= 0;
    }

    /** A stack equal in type, damage, meta and amount. */
    public boolean contains(ItemStack item) {
        return first(item) >= 0;
    }

    public int first(Material material) {
        if (material == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() == material) {
                return i;
            }
        }
        return -1;
    }

    public int first(ItemStack item) {
        for (int i = 0; item != null && i < items.length; i++) {
            if (item.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    public int firstEmpty() {
        for (int i = 0; i < storageSize(); i++) {
            if (items[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public void clear(int index) {
        items[index] = null;
    }

    public void clear() {
        java.util.Arrays.fill(items, null);
    }

    /** The online players whose open view shows this inventory. */
    public List<HumanEntity> getViewers() {
        // Scans every online player's open view on each call and gives an empty list when no
        // server is set, where CraftBukkit returns the viewers its container recorded as they
        // opened it.
        List<HumanEntity> viewers = new ArrayList<>();
        if (Bukkit.getServer() != null) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                InventoryView view = p.getOpenInventory();
                if (view != null && (view.getTopInventory() == this || view.getBottomInventory() == this)) {
                    viewers.add(p);
                }
            }
        }
        return viewers;
    }
}

package de.sydetra.core.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StringUtils {

    /**
     * Joins the entries with ", ", so ["a", "b"] gives "a, b".
     */
    public static String parseListToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * The entries from index from on, so (["a", "b", "c"], 1) gives ["b", "c"].
     */
    public static String[] rebuildArray(String[] args, int from) {
        return Arrays.copyOfRange(args, from, args.length);
    }

    /**
     * Type, amount, durability, display name, lore and enchantments (sorted by name) in one line.
     */
    public static String parseItemToString(ItemStack item) {
        ItemMeta meta = item.hasItemMeta() ? item.getItemMeta() : null;
        List<String> enchantments = new ArrayList<String>();
        for (Map.Entry<Enchantment, Integer> e : item.getEnchantments().entrySet()) {
            enchantments.add(e.getKey().getName() + "=" + e.getValue());
        }
        Collections.sort(enchantments);
        return item.getType() + ";" + item.getAmount() + ";" + item.getDurability()
                + ";" + (meta != null && meta.hasDisplayName() ? meta.getDisplayName() : "")
                + ";" + (meta != null && meta.hasLore() ? meta.getLore() : "[]")
                + ";" + enchantments;
    }
}

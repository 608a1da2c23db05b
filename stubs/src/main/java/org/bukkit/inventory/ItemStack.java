// Stand-in for the Bukkit API class org.bukkit.inventory.ItemStack (type, amount, durability and a meta kept as a private copy).
package org.bukkit.inventory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemFactory;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable, ConfigurationSerializable {
    private Material type;
    private int amount;
    private short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    private static ItemFactory factory() {
        return CraftItemFactory.instance();
    }

    public Material getType() {
        return type;
    }

    /** A meta that does not suit the new type is converted, e.g. banner layers are dropped. */
    public void setType(Material type) {
        if (type == null) {
            throw new IllegalArgumentException("Material cannot be null");
        }
        this.type = type;
        if (meta != null) {
            meta = factory().asMetaFor(meta, type);
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    /** The data value of an item is its damage value. */
    public MaterialData getData() {
        return type.getNewData((byte) durability);
    }

    public void setData(MaterialData data) {
        // Writes the data byte into durability, null giving 0; Bukkit instead keeps a separate
        // MaterialData and throws if its class does not suit the material.
        durability = data == null ? 0 : data.getData();
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public boolean containsEnchantment(Enchantment ench) {
        return meta != null && meta.hasEnchant(ench);
    }

    public int getEnchantmentLevel(Enchantment ench) {
        return meta == null ? 0 : meta.getEnchantLevel(ench);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Collections.<Enchantment, Integer>emptyMap() : meta.getEnchants();
    }

    /** Checks the level range and the item type, then adds. */
    public void addEnchantment(Enchantment ench, int level) {
        if (ench == null) {
            throw new IllegalArgumentException("Enchantment cannot be null");
        }
        if (level < ench.getStartLevel() || level > ench.getMaxLevel()) {
            throw new IllegalArgumentException("Enchantment level is either too low or too high (given " + level + ", bounds are "
                + ench.getStartLevel() + " to " + ench.getMaxLevel() + ")");
        }
        if (!ench.canEnchantItem(this)) {
            throw new IllegalArgumentException("Specified enchantment cannot be applied to this itemstack");
        }
        addUnsafeEnchantment(ench, level);
    }

    public void addUnsafeEnchantment(Enchantment ench, int level) {
        if (meta == null) {
            meta = factory().getItemMeta(type);
        }
        // For a type with no meta, such as air, the enchantment is silently dropped here, while
        // Bukkit calls addEnchant on the null meta and throws.
        if (meta != null) {
            meta.addEnchant(ench, level, true);
        }
    }

    /** Returns the level the enchantment had, 0 if absent. */
    public int removeEnchantment(Enchantment ench) {
        int level = getEnchantmentLevel(ench);
        if (level != 0) {
            meta.removeEnchant(ench);
        }
        return level;
    }

    /** A copy; null for air. */
    public ItemMeta getItemMeta() {
        return meta == null ? factory().getItemMeta(type) : meta.clone();
    }

    public boolean hasItemMeta() {
        return !factory().equals(meta, null);
    }

    /** Stores a copy converted for this type; false (and nothing stored) if the meta cannot go on this type. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (!factory().isApplicable(itemMeta, type)) {
            return false;
        }
        meta = factory().asMetaFor(itemMeta, type);
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        if (stack == this) {
            return true;
        }
        return stack != null && type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
            && (!hasItemMeta() || factory().equals(meta, stack.meta));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
    }

    @Override
    public int hashCode() {
        // The type term is the enum's identity hash, which can differ between runs, unlike Bukkit,
        // which hashes the numeric type id.
        return ((type.hashCode() * 31 + durability) * 31 + amount) * 31 + (hasItemMeta() ? meta.hashCode() : 0);
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack copy = (ItemStack) super.clone();
            copy.meta = meta == null ? null : meta.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        // Shows a nonzero damage, e.g. ItemStack{STONE x 3, damage 5}, which Bukkit's text leaves
        // out.
        return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", damage " + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
    }

    public Map<String, Object> serialize() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("type", type.name());
        if (durability != 0) {
            out.put("damage", durability);
        }
        if (amount != 1) {
            out.put("amount", amount);
        }
        if (hasItemMeta()) {
            out.put("meta", meta);
        }
        return out;
    }

    public static ItemStack deserialize(Map<String, Object> args) {
        Material type = Material.getMaterial(String.valueOf(args.get("type")));
        int amount = args.containsKey("amount") ? ((Number) args.get("amount")).intValue() : 1;
        short damage = args.containsKey("damage") ? ((Number) args.get("damage")).shortValue() : 0;
        ItemStack stack = new ItemStack(type, amount, damage);
        // An enchantments key is ignored here, while Bukkit still reads it as a legacy map of
        // enchantment names to levels.
        if (args.get("meta") instanceof ItemMeta) {
            stack.setItemMeta((ItemMeta) args.get("meta"));
        }
        return stack;
    }
}

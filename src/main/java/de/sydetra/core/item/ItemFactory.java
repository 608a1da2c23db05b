/*
 * Wraps one Bukkit ItemStack in a fluent builder: each mutator changes the wrapped stack in place
 * and returns the same factory, so calls chain, and build() hands back that very stack, not a
 * copy. Meta edits follow a read-modify-write order: fetch the ItemMeta, change it, then set it
 * back, since the fetched meta is a copy that reaches the stack only when written back. Static
 * helpers work on raw stacks: they translate the name and lore per player on a clone, repair
 * damaged tools and armor, compare stacks with the amount ignored, and add or remove the shared
 * glow enchantment. JSON round-trips use the Gson instance from Core and serialize the factory
 * object itself.
 */
package de.sydetra.core.item;

import com.google.gson.annotations.SerializedName;

import de.sydetra.core.Core;
import de.sydetra.core.messages.Translator;
import de.sydetra.core.utils.MathUtils;
import de.sydetra.core.utils.StringUtils;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemFactory {

    /**
     * The argument comes from MathUtils.randomInt(1000, 2000), so it can differ on every class
     * load; the glow registered with Bukkit first is kept. Every glow method in this class and in
     * ItemManager shares this one instance.
     */
    public static Enchantment glowEnchantment = ItemGlowEnchantment.register(new ItemGlowEnchantment(MathUtils.randomInt(1000, 2000)));

    // Serialized under the key "is" to keep the JSON format
    @SerializedName("is")
    private ItemStack item;

    @ConstructorProperties("material")
    public ItemFactory(final Material mat) {
        this.item = new ItemStack(mat);
    }

    @ConstructorProperties("stack")
    public ItemFactory(final ItemStack item) {
        this.item = item;
    }

    @ConstructorProperties({"material", "amount"})
    public ItemFactory(final Material mat, final int amount) {
        this.item = new ItemStack(mat, amount);
    }

    /**
     * data is narrowed to short, so values above 32767 wrap: 32768 becomes -32768.
     */
    @ConstructorProperties({"material", "amount", "data"})
    public ItemFactory(final Material mat, final int amount, final int data) {
        this.item = new ItemStack(mat, amount, (short) data);
    }

    /**
     * Parses through fromJSON into a temporary factory, keeps its stack and discards the temporary
     * factory.
     */
    @ConstructorProperties("json")
    public ItemFactory(final String json) {
        this.item = fromJSON(json).build();
    }

    @ConstructorProperties({"config", "path"})
    public ItemFactory(final FileConfiguration config, final String path) {
        // Bukkit returns null when nothing at path is an item stack, so the wrapped item can be
        // null here.
        this.item = config.getItemStack(path);
    }

    public ItemFactory amount(final int amount) {
        this.item.setAmount(amount);
        return this;
    }

    public ItemFactory setAmount(final int amount) {
        return amount(amount);
    }

    public ItemFactory name(final String name) {
        // The meta is a copy and must be written back with setItemMeta, or the new name is lost.
        final ItemMeta meta = this.item.getItemMeta();
        meta.setDisplayName(name);
        this.item.setItemMeta(meta);
        return this;
    }

    public ItemFactory setName(final String name) {
        return name(name);
    }

    public ItemFactory displayname(final String name) {
        return name(name);
    }

    public ItemFactory setDisplayname(final String name) {
        return name(name);
    }

    public ItemFactory lore(final String... lore) {
        // Arrays.asList gives a fixed-size list backed by the varargs array, which is handed on to
        // setLore.
        return lore(Arrays.asList(lore));
    }

    public ItemFactory setLore(final String... lore) {
        return lore(Arrays.asList(lore));
    }

    public ItemFactory lore(final List<String> lore) {
        final ItemMeta meta = this.item.getItemMeta();
        meta.setLore(lore);
        this.item.setItemMeta(meta);
        return this;
    }

    /**
     * Same effect as lore(List), with the body written out again instead of delegating.
     */
    public ItemFactory setLore(final List<String> lore) {
        final ItemMeta meta = this.item.getItemMeta();
        meta.setLore(lore);
        this.item.setItemMeta(meta);
        return this;
    }

    /**
     * Appends after existing lines, so lore ["a"] plus ["b", "c"] becomes ["a", "b", "c"]; a stack
     * with no lore gets the list set as new lore through lore(List).
     */
    public ItemFactory addLore(final List<String> lore) {
        final ItemMeta meta = this.item.getItemMeta();
        if (meta.hasLore()) {
            final List<String> nlore = meta.getLore();
            nlore.addAll(lore);
            meta.setLore(nlore);
            this.item.setItemMeta(meta);
            return this;
        }
        return lore(lore);
    }

    /**
     * Durability, damage and their setters all write the same short field; values are narrowed to
     * short as in the constructor.
     */
    public ItemFactory durability(final int durability) {
        this.item.setDurability((short) durability);
        return this;
    }

    public ItemFactory setDurability(final int durability) {
        return durability(durability);
    }

    public ItemFactory damage(final int damage) {
        return durability(damage);
    }

    public ItemFactory setDamage(final int damage) {
        return durability(damage);
    }

    public ItemFactory data(final int data) {
        // data is narrowed to a byte, so 300 becomes 44 (300 minus 256); the MaterialData reuses
        // the current type.
        this.item.setData(new MaterialData(this.item.getType(), (byte) data));
        return this;
    }

    public ItemFactory setData(final int data) {
        return data(data);
    }

    public ItemFactory enchant(final Enchantment enchantment, final int level) {
        // The unsafe add skips Bukkit's level and item-type checks, so levels above the normal
        // maximum are kept.
        this.item.addUnsafeEnchantment(enchantment, level);
        return this;
    }

    public ItemFactory addEnchantment(final Enchantment enchantment, final int level) {
        return enchant(enchantment, level);
    }

    public ItemFactory enchant(final Enchantment enchantment) {
        // Level defaults to 1.
        this.item.addUnsafeEnchantment(enchantment, 1);
        return this;
    }

    public ItemFactory addEnchantment(final Enchantment enchantment) {
        return enchant(enchantment, 1);
    }

    public ItemFactory unenchant(final Enchantment enchantment) {
        // Removal is only attempted when the enchantment is present; otherwise the stack is left
        // as is.
        if (this.item.containsEnchantment(enchantment)) {
            this.item.removeEnchantment(enchantment);
        }
        return this;
    }

    public ItemFactory removeEnchantment(final Enchantment enchantment) {
        return unenchant(enchantment);
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return this.item.getEnchantments();
    }

    @Deprecated
    public ItemFactory removeEnchant(final Enchantment enchantment) {
        return unenchant(enchantment);
    }

    public ItemFactory type(final Material material) {
        this.item.setType(material);
        return this;
    }

    public ItemFactory setType(final Material material) {
        return type(material);
    }

    public ItemFactory clearLore() {
        final ItemMeta meta = this.item.getItemMeta();
        // Clears by setting an empty list, not by removing the lore entry.
        meta.setLore(new ArrayList<>());
        this.item.setItemMeta(meta);
        return this;
    }

    public ItemFactory clearEnchantments() {
        // Returns early when there is nothing to remove.
        if ((this.item.getEnchantments() == null) || this.item.getEnchantments().isEmpty()) {
            return this;
        }
        for (final Enchantment e : this.item.getEnchantments().keySet()) {
            this.item.removeEnchantment(e);
        }
        return this;
    }

    /**
     * true adds the shared glowEnchantment at level 1 through the unsafe path of enchant; false
     * removes it only if present.
     */
    public ItemFactory glow(final boolean glow) {
        if (glow) {
            return enchant(glowEnchantment);
        } else {
            return unenchant(glowEnchantment);
        }
    }

    public ItemFactory setGlow(final boolean glow) {
        return glow(glow);
    }

    public ItemFactory shine(final boolean shine) {
        return glow(shine);
    }

    public ItemFactory setShine(final boolean shine) {
        return glow(shine);
    }

    public ItemFactory addFlag(final ItemFlag flag) {
        final ItemMeta meta = this.item.getItemMeta();
        meta.addItemFlags(flag);
        this.item.setItemMeta(meta);
        return this;
    }

    public ItemFactory removeFlag(final ItemFlag flag) {
        final ItemMeta meta = this.item.getItemMeta();
        // The meta is written back below whether or not the flag was present.
        if (meta.hasItemFlag(flag)) {
            meta.removeItemFlags(flag);
        }
        this.item.setItemMeta(meta);
        return this;
    }

    public ItemFactory unbreakable(final boolean unbreakable) {
        final ItemMeta meta = this.item.getItemMeta();
        // Unbreakable is set through the Spigot extension of ItemMeta.
        meta.spigot().setUnbreakable(unbreakable);
        this.item.setItemMeta(meta);
        return this;
    }

    public ItemFactory setUnbreakable(final boolean unbreakable) {
        return unbreakable(unbreakable);
    }

    public ItemFactory stack(final ItemStack stack) {
        return setStack(stack);
    }

    /**
     * Stores the caller's reference, so later mutators change the caller's stack as well.
     */
    public ItemFactory setStack(final ItemStack stack) {
        this.item = stack;
        return this;
    }

    public NBTItem unsafe() {
        // The NBTItem is built from this factory.
        return new NBTItem(this);
    }

    public NBTItem nbt() {
        return unsafe();
    }

    public NBTItem toNBTItem() {
        return unsafe();
    }

    /**
     * Returns the wrapped instance itself, so calling a mutator afterwards also changes a stack
     * already built.
     */
    public ItemStack build() {
        return this.item;
    }

    public ItemStack create() {
        return build();
    }

    public void giveTo(final Player p) {
        // The player gets a translated clone; the factory's own stack keeps its untranslated name
        // and lore.
        p.getInventory().addItem(translateItem(p, this.item));
    }

    public void giveToAll() {
        // Each online player gets a separate clone translated for that player.
        for (final Player pl : Bukkit.getOnlinePlayers()) {
            pl.getInventory().addItem(translateItem(pl, this.item));
        }
    }

    public String toJSON() {
        // Serializes the whole factory rather than the bare stack, so fromJSON must read the same
        // shape.
        return Core.getGson().toJson(this);
    }

    public void toConfig(final FileConfiguration config, final String path) {
        config.set(path, this.item);
    }

    public static ItemFactory fromJSON(final String json) {
        return Core.getGson().fromJson(json, ItemFactory.class);
    }

    public static ItemStack translateItem(final Player p, final ItemStack item) {
        // Works on a clone so the caller's stack is never changed.
        final ItemStack output = item.clone();
        if (!output.hasItemMeta()) {
            return output;
        }
        final ItemMeta meta = output.getItemMeta();
        if (meta == null) {
            return output;
        }
        // The name is written back at once, so a stack with a name and no lore leaves through the
        // early return below with the name already translated.
        if (meta.hasDisplayName()) {
            meta.setDisplayName(Translator.translate(p, meta.getDisplayName()));
            output.setItemMeta(meta);
        }
        if (!meta.hasLore()) {
            return output;
        }
        final List<String> lore = meta.getLore();
        final List<String> loren = new ArrayList<>();
        if ((lore == null) || lore.isEmpty()) {
            return output;
        }
        // Lines are translated one by one in order into a new list that replaces the old lore.
        for (final String s : lore) {
            loren.add(Translator.translate(p, s));
        }
        meta.setLore(loren);
        output.setItemMeta(meta);
        return output;
    }

    @Deprecated
    public static ItemStack replaceItem(final Player p, final ItemStack item) {
        return translateItem(p, item);
    }

    public static ItemStack repairItem(final ItemStack item) {
        // Changes the given stack in place and returns the same reference; durability 0 means
        // undamaged.
        if (canRepair(item)) {
            item.setDurability((short) 0);
        }
        return item;
    }

    /**
     * true only for repairable types that carry damage: a diamond sword at durability 15 gives
     * true, the same sword at 0 gives false, and a stone block gives false at any durability.
     */
    public static boolean canRepair(final ItemStack item) {
        if (isRepairable(item)) {
            if (item.getDurability() > 0) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Decides by material name: the enum name is lowercased and checked for tool and armor
     * suffixes or a few exact names, so IRON_SPADE becomes "iron_spade" and matches "_spade". A
     * null stack gives false.
     */
    private static boolean isRepairable(final ItemStack item) {
        if (item == null) {
            return false;
        }
        final String mat = item.getType().toString().toLowerCase();
        if (mat.endsWith("_axe") || mat.endsWith("_pickaxe") || mat.endsWith("_shovel")) {
            return true;
        }
        if (mat.endsWith("_spade") || mat.endsWith("_hoe") || mat.endsWith("_sword")) {
            return true;
        }
        if (mat.equalsIgnoreCase("bow") || mat.endsWith("_helmet") || mat.endsWith("_chestplate")) {
            return true;
        }
        if (mat.endsWith("_leggings") || mat.endsWith("_boots")) {
            return true;
        }
        if (mat.equalsIgnoreCase("fishing_rod") || mat.equalsIgnoreCase("shears") || mat.equalsIgnoreCase("flint_and_steel")) {
            return true;
        }
        if (mat.equalsIgnoreCase("carrot_stick")) {
            return true;
        }
        return false;
    }

    public static boolean isSimilar(final ItemStack stack1, final ItemStack stack2) {
        return equals(stack1, stack2);
    }

    /**
     * Identical references, including two nulls, are equal; a single null is not. Both stacks are
     * cloned and set to amount 1 before their string forms are compared, so 1 and 64 of the same
     * item are equal and the inputs are left unchanged.
     */
    public static boolean equals(ItemStack stack1, ItemStack stack2) {
        if (stack1 == stack2) {
            return true;
        }
        if ((stack1 == null) || (stack2 == null)) {
            return false;
        }
        stack1 = stack1.clone();
        stack1.setAmount(1);
        stack2 = stack2.clone();
        stack2.setAmount(1);
        return StringUtils.parseItemToString(stack1).equals(StringUtils.parseItemToString(stack2));
    }

    @Deprecated
    public static ItemStack createItem(final Material material, final int amount, final int data, final String displayname, final List<String> lore, final boolean enchanted) {
        // The name and lore are translated without a player, unlike translateItem.
        final ItemStack output = new ItemStack(material, amount, (short) data);
        final ItemMeta meta = output.getItemMeta();
        meta.setDisplayName(Translator.translate(displayname));
        final ArrayList<String> nlore = new ArrayList<>();
        // Lore is set only when the list is non-null and non-empty; otherwise the stack keeps no
        // lore.
        if ((lore != null) && !lore.isEmpty()) {
            for (final String s : lore) {
                nlore.add(Translator.translate(s));
            }
            meta.setLore(nlore);
        }
        output.setItemMeta(meta);
        if (enchanted) {
            // The glow is added through addEnchantment, not the unsafe path that enchant uses.
            output.addEnchantment(glowEnchantment, 1);
        }
        return output;
    }

    @Deprecated
    public static ItemStack createItem(final Material material, final int amount, final int data, final String displayname, final List<String> lore, final List<String> enchantments) {
        final ItemStack output = new ItemStack(material, amount, (short) data);
        final ItemMeta meta = output.getItemMeta();
        meta.setDisplayName(Translator.translate(displayname));
        final ArrayList<String> nlore = new ArrayList<>();
        if ((lore != null) && !lore.isEmpty()) {
            for (final String s : lore) {
                nlore.add(Translator.translate(s));
            }
            meta.setLore(nlore);
        }
        output.setItemMeta(meta);
        // A null or empty enchantment list returns the named stack with no enchantments.
        if ((enchantments == null) || enchantments.isEmpty()) {
            return output;
        }
        // Each entry has the form NAME;LEVEL: "DURABILITY;3" looks up the enchantment named
        // DURABILITY by Enchantment.getByName and adds it at level 3 without level checks. An
        // entry without ';' throws ArrayIndexOutOfBoundsException, and a non-numeric level throws
        // NumberFormatException.
        for (final String s : enchantments) {
            final String name = s.split(";")[0];
            final int lvl = Integer.parseInt(s.split(";")[1]);
            output.addUnsafeEnchantment(Enchantment.getByName(name), lvl);
        }
        return output;
    }

    @Deprecated
    public static ItemStack createItem(final Material material, final int amount, final int data, final String displayname, final List<String> lore, final boolean enchanted, final List<String> enchantments) {
        final ItemStack output = new ItemStack(material, amount, (short) data);
        final ItemMeta meta = output.getItemMeta();
        meta.setDisplayName(Translator.translate(displayname));
        final ArrayList<String> nlore = new ArrayList<>();
        if ((lore != null) && !lore.isEmpty()) {
            for (final String s : lore) {
                nlore.add(Translator.translate(s));
            }
            meta.setLore(nlore);
        }
        output.setItemMeta(meta);
        if ((enchantments != null) && !enchantments.isEmpty()) {
            for (String s : enchantments) {
                final String name = s.split(";")[0];
                final int lvl = Integer.parseInt(s.split(";")[1]);
                output.addUnsafeEnchantment(Enchantment.getByName(name), lvl);
            }
        }
        if (enchanted) {
            output.addEnchantment(glowEnchantment, 1);
        }
        return output;
    }

    @Deprecated
    public static boolean hasCustomEnchantment(final ItemStack stack) {
        return hasGlowEnchantment(stack);
    }

    @Deprecated
    public static void removeCustomEnchantment(final ItemStack stack) {
        removeGlowEnchantment(stack);
    }

    @Deprecated
    public static void addCustomEnchantment(final ItemStack stack) {
        addGlowEnchantment(stack);
    }

    public static boolean hasGlowEnchantment(final ItemStack stack) {
        // Checks only whether the glow is present, whatever its level.
        return stack.containsEnchantment(glowEnchantment);
    }

    public static void removeGlowEnchantment(final ItemStack stack) {
        if (hasGlowEnchantment(stack)) {
            stack.removeEnchantment(glowEnchantment);
        }
    }

    public static void addGlowEnchantment(final ItemStack stack) {
        // Adds the glow at level 1 only when it is absent, through addEnchantment rather than the
        // unsafe path glow(true) uses.
        if (!hasGlowEnchantment(stack)) {
            stack.addEnchantment(glowEnchantment, 1);
        }
    }
}

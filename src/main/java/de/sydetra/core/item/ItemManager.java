/*
 * Builds ItemStacks in two ways. A fluent builder edits the single stack held in is, and each
 * setter returns this so calls chain. Static createItem overloads instead make a new stack with a
 * name and lore translated through Translator. The glow marker is the ItemFactory enchantment held
 * in ce, which addGlow, removeGlow and the static helpers test and change. build returns that same
 * edited stack, not a copy.
 */
package de.sydetra.core.item;

import de.sydetra.core.messages.Translator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemManager {

	/**
	 * Shared glow enchantment, the one of ItemFactory; addGlow, removeGlow and the
	 * custom-enchantment helpers all test for this instance.
	 */
	public static Enchantment ce = ItemFactory.glowEnchantment;

	/**
	 * The ItemStack constructor stores the given stack itself, so builder calls also change the
	 * caller's stack.
	 */
	public ItemStack is;

	public ItemManager(Material mat) {
		this.is = new ItemStack(mat);
	}

	public ItemManager(ItemStack is) {
		this.is = is;
	}

	public ItemManager amount(int amount) {
		is.setAmount(amount);
		return this;
	}

	/**
	 * getItemMeta hands out a copy in Bukkit, so each meta edit must be written back with
	 * setItemMeta to take effect.
	 */
	public ItemManager name(String name) {
		ItemMeta meta = is.getItemMeta();
		meta.setDisplayName(name);
		is.setItemMeta(meta);
		return this;
	}

	public ItemManager lore(List<String> lore) {
		ItemMeta meta = is.getItemMeta();
		meta.setLore(lore);
		is.setItemMeta(meta);
		return this;
	}

	public ItemManager durability(int durability) {
		// The cast wraps values outside the short range; for example, 40000 becomes -25536.
		is.setDurability((short) durability);
		return this;
	}

	public ItemManager data(int data) {
		// The cast keeps only the low byte; for example, 300 becomes 44.
		is.setData(new MaterialData(is.getType(), (byte) data));
		return this;
	}

	public ItemManager enchant(Enchantment enchantment, int level) {
		// The unsafe variant accepts levels above the normal maximum and enchantments that do not
		// fit the item type.
		is.addUnsafeEnchantment(enchantment, level);
		return this;
	}

	public ItemManager enchant(Enchantment enchantment) {
		is.addUnsafeEnchantment(enchantment, 1);
		return this;
	}

	public ItemManager removeEnchant(Enchantment enchantment) {
		if (is.containsEnchantment(enchantment)) {
			is.removeEnchantment(enchantment);
		}
		return this;
	}

	public ItemManager type(Material material) {
		is.setType(material);
		return this;
	}

	public ItemManager clearLore() {
		ItemMeta meta = is.getItemMeta();
		meta.setLore(new ArrayList<>());
		is.setItemMeta(meta);
		return this;
	}

	public ItemManager clearEnchantments() {
		for (Enchantment e : is.getEnchantments().keySet()) {
			is.removeEnchantment(e);
		}
		return this;
	}

	public ItemManager addGlow() {
		// Goes through enchant, and so addUnsafeEnchantment, unlike addCustomEnchantment, which
		// uses the checked addEnchantment.
		return enchant(ce);
	}

	public ItemManager removeGlow() {
		removeCustomEnchantment(is);
		return this;
	}

	public ItemManager addFlag(ItemFlag flag) {
		ItemMeta meta = is.getItemMeta();
		meta.addItemFlags(flag);
		is.setItemMeta(meta);
		return this;
	}

	public ItemManager removeFlag(ItemFlag flag) {
		ItemMeta meta = is.getItemMeta();
		if (meta.hasItemFlag(flag)) {
			meta.removeItemFlags(flag);
		}
		is.setItemMeta(meta);
		return this;
	}

	public ItemManager unbreakable(boolean unbreakable) {
		ItemMeta meta = is.getItemMeta();
		meta.spigot().setUnbreakable(unbreakable);
		is.setItemMeta(meta);
		return this;
	}

	/**
	 * Wraps the same stack, so NBT edits and builder edits share one item.
	 */
	public NBTItem unsafe() {
		return new NBTItem(is);
	}

	public ItemStack build() {
		return is;
	}

	public static ItemStack createItem(Material material, int amount, int data, String displayname, List<String> lore,
			Boolean enchanted) {
		ItemStack output = new ItemStack(material, amount, (short) data);
		ItemMeta meta = output.getItemMeta();
		meta.setDisplayName(Translator.translate(displayname));
		ArrayList<String> nlore = new ArrayList<>();
		// A null or empty lore leaves the meta's lore untouched rather than setting an empty list.
		if (lore != null && !lore.isEmpty()) {
			for (String s : lore) {
				nlore.add(Translator.translate(s));
			}
			meta.setLore(nlore);
		}
		output.setItemMeta(meta);
		// enchanted is a boxed Boolean, so passing null throws NullPointerException on unboxing.
		if (enchanted) {
			output.addEnchantment(ce, 1);
		}
		return output;
	}

	public static ItemStack createItem(Material material, int amount, int data, String displayname, List<String> lore,
			List<String> enchantments) {
		ItemStack output = new ItemStack(material, amount, (short) data);
		ItemMeta meta = output.getItemMeta();
		meta.setDisplayName(Translator.translate(displayname));
		ArrayList<String> nlore = new ArrayList<>();
		if (lore != null && !lore.isEmpty()) {
			for (String s : lore) {
				nlore.add(Translator.translate(s));
			}
			meta.setLore(nlore);
		}
		output.setItemMeta(meta);

		if (enchantments != null && !enchantments.isEmpty()) {
			for (String s : enchantments) {
				// Each entry has the form NAME;level; for example, "DAMAGE_ALL;3" adds DAMAGE_ALL
				// at level 3. An entry without a semicolon throws ArrayIndexOutOfBoundsException,
				// and a non-numeric level throws NumberFormatException.
				String name = s.split(";")[0];
				int lvl = Integer.parseInt(s.split(";")[1]);
				output.addUnsafeEnchantment(Enchantment.getByName(name), lvl);
			}
			return output;
		}
		return output;
	}

	/**
	 * Applies the listed enchantments first and then the glow, so both can end up on one stack.
	 */
	public static ItemStack createItem(Material material, int amount, int data, String displayname, List<String> lore,
			Boolean enchanted, List<String> enchantments) {
		ItemStack output = new ItemStack(material, amount, (short) data);
		ItemMeta meta = output.getItemMeta();
		meta.setDisplayName(Translator.translate(displayname));
		ArrayList<String> nlore = new ArrayList<>();
		if (lore != null && !lore.isEmpty()) {
			for (String s : lore) {
				nlore.add(Translator.translate(s));
			}
			meta.setLore(nlore);
		}
		output.setItemMeta(meta);

		if (enchantments != null && !enchantments.isEmpty()) {
			for (String s : enchantments) {
				String name = s.split(";")[0];
				int lvl = Integer.parseInt(s.split(";")[1]);
				output.addUnsafeEnchantment(Enchantment.getByName(name), lvl);
			}
		}
		if (enchanted) {
			output.addEnchantment(ce, 1);
		}
		return output;
	}

	public static boolean hasCustomEnchantment(ItemStack stack) {
		return stack.containsEnchantment(ce);
	}

	public static void removeCustomEnchantment(ItemStack stack) {
		if (hasCustomEnchantment(stack)) {
			stack.removeEnchantment(ce);
		}
	}

	/**
	 * Adds the glow only if it is absent, so repeated calls leave a single level-1 glow.
	 */
	public static void addCustomEnchantment(ItemStack stack) {
		if (!hasCustomEnchantment(stack)) {
			stack.addEnchantment(ce, 1);
		}
	}

}

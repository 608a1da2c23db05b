/*
 * Creates a finished ItemStack in one call from a material, amount, data value, name and lore. The
 * name and each lore line are translated through Translator before they are stored. Enchantments
 * given as NAME;level strings and the glow marker can then be applied. The three createItem
 * overloads differ only in which enchantment inputs they accept, and the three helpers at the end
 * test, add or remove the glow on an existing stack.
 */
package de.sydetra.core.item;

import de.sydetra.core.messages.Translator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Static-only builder with the same createItem overloads; its glow is the shared one of
 * ItemFactory and ItemManager.
 */
public class ItemManagerOLD {

	/**
	 * Copied from ItemFactory when this class initializes, so it holds whatever that field held at
	 * that moment.
	 */
	private static Enchantment ce = ItemFactory.glowEnchantment;
	
	public static ItemStack createItem(Material material, int amount, int data, String displayname, List<String> lore, Boolean enchanted) {
		// The data value becomes the stack's damage value after a cast to short.
		ItemStack output = new ItemStack(material, amount, (short) data);
		ItemMeta meta = output.getItemMeta();
		meta.setDisplayName(Translator.translate(displayname));
		ArrayList<String> nlore = new ArrayList<>();
		if(lore != null && !lore.isEmpty()) {
			for(String s : lore) {
				nlore.add(Translator.translate(s));
			}
			meta.setLore(nlore);
		}
		output.setItemMeta(meta);
		if(enchanted) {
			output.addEnchantment(ce, 1);
		}
		return output;
	}
	
	public static ItemStack createItem(Material material, int amount, int data, String displayname, List<String> lore, List<String> enchantments) {
		ItemStack output = new ItemStack(material, amount, (short) data);
		ItemMeta meta = output.getItemMeta();
		meta.setDisplayName(Translator.translate(displayname));
		ArrayList<String> nlore = new ArrayList<>();
		if(lore != null && !lore.isEmpty()) {
			for(String s : lore) {
				nlore.add(Translator.translate(s));
			}
			meta.setLore(nlore);
		}
		output.setItemMeta(meta);
		
		if(enchantments != null && !enchantments.isEmpty()) {
			for(String s : enchantments) {
				String name = s.split(";")[0];
				// For "DAMAGE_ALL;5" the name is DAMAGE_ALL and the level is 5; any text after a
				// second semicolon is ignored.
				int lvl = Integer.parseInt(s.split(";")[1]);
				output.addUnsafeEnchantment(Enchantment.getByName(name), lvl);
			}
			return output;
		}
		return output;
	}
	
	public static ItemStack createItem(Material material, int amount, int data, String displayname, List<String> lore, Boolean enchanted, List<String> enchantments) {
		ItemStack output = new ItemStack(material, amount, (short) data);
		ItemMeta meta = output.getItemMeta();
		meta.setDisplayName(Translator.translate(displayname));
		ArrayList<String> nlore = new ArrayList<>();
		if(lore != null && !lore.isEmpty()) {
			for(String s : lore) {
				nlore.add(Translator.translate(s));
			}
			meta.setLore(nlore);
		}
		output.setItemMeta(meta);
		
		if(enchantments != null && !enchantments.isEmpty()) {
			for(String s : enchantments) {
				String name = s.split(";")[0];
				int lvl = Integer.parseInt(s.split(";")[1]);
				output.addUnsafeEnchantment(Enchantment.getByName(name), lvl);
			}
		}
		// The glow goes through addEnchantment, which, unlike the unsafe call above, refuses
		// enchantments that do not fit the item.
		if(enchanted) {
			output.addEnchantment(ce, 1);
		}
		return output;
	}
	
	/**
	 * Checks only for the shared glow.
	 */
	public static boolean hasCustomEnchantment(ItemStack stack) {
		return stack.containsEnchantment(ce);
	}
	/**
	 * Leaves the stack unchanged when no glow is present.
	 */
	public static void removeCustomEnchantment(ItemStack stack) {
		if(hasCustomEnchantment(stack))
		stack.removeEnchantment(ce);
	}
	
	/**
	 * The presence check keeps repeated calls from re-adding the glow.
	 */
	public static void addCustomEnchantment(ItemStack stack) {
		if(!hasCustomEnchantment(stack)) 
		stack.addEnchantment(ce, 1);
	}
	
}

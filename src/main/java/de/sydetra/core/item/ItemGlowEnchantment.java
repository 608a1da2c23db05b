package de.sydetra.core.item;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.lang.reflect.Field;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

/**
 * An enchantment without effect, only there to make an item glow. It fits every item and
 * conflicts with none.
 */
public class ItemGlowEnchantment extends Enchantment {

	public ItemGlowEnchantment(int id) {
		super(id);
	}

	/**
	 * Registers the glow with Bukkit, so that items read back from a config file keep it. Bukkit
	 * takes new enchantments only while its private acceptingNew is set. Returns the glow
	 * registered under this name, which an earlier load of this class may have put there.
	 */
	public static Enchantment register(Enchantment glow) {
		if (Enchantment.getByName(glow.getName()) == null) {
			try {
				Field acceptingNew = Enchantment.class.getDeclaredField("acceptingNew");
				acceptingNew.setAccessible(true);
				acceptingNew.set(null, true);
				Enchantment.registerEnchantment(glow);
			} catch (Exception ex) {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while registering the Glow Enchantment: " + ex.getMessage(), ex);
				return glow;
			}
		}
		return Enchantment.getByName(glow.getName());
	}

	@Override
	public String getName() {
		return "Glow";
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ALL;
	}

	@Override
	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}
}

package de.sydetra.core.inventory_old;

import de.sydetra.core.item.ItemFactory;
import de.sydetra.core.messages.Translator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Items are kept as parallel maps keyed by slot. The keys in materials decide which slots load.
 * datas and amounts need an entry for each of those slots, or unboxing in load throws a
 * NullPointerException.
 */
public class InventoryFrame {

	private HashMap<Integer, Material> materials = new HashMap<>();
	private HashMap<Integer, Short> datas = new HashMap<>();
	private HashMap<Integer, Integer> amounts = new HashMap<>();
	private HashMap<Integer, String> displaynames = new HashMap<>();
	private HashMap<Integer, ArrayList<String>> lores = new HashMap<>();
	private HashMap<Integer, Boolean> glows = new HashMap<>();
	private HashMap<Integer, ArrayList<String>> enchantments = new HashMap<>();
	
	private boolean commands_as_console = false;
	private HashMap<Integer, ArrayList<String>> commands = new HashMap<>();

	public InventoryFrame(){}

	/**
	 * Constructor for InventoryFrame.
	 * Input HashMap likes slot -> ItemStack, and the ItemStacks will be added to the new InventoryFrame.
	 * Still needs data about if the includes items have commands on click.
	 *
	 * @param contents The contents for this frame
	 */
	public InventoryFrame(HashMap<Integer, ItemStack> contents){
		if(contents != null && !contents.isEmpty()){

			for(int slot : contents.keySet()){
				ItemStack item = contents.get(slot);
				ArrayList<String> enchs = new ArrayList<>();
				boolean glow = false;

				// Enchantments equal to ItemFactory.glowEnchantment become the glow flag. Others are
				// stored as "name;level", so a level 2 enchantment becomes "<name>;2".
				if(item.getEnchantments() != null && !item.getEnchantments().isEmpty()){
					for(Enchantment ench : item.getEnchantments().keySet()){
						if(!ench.equals(ItemFactory.glowEnchantment)){
							enchs.add(ench.getName()+";"+item.getEnchantments().get(ench));
						} else {
							glow = true;
						}
					}
				}

				// Durability is stored as the data value.
				this.addItem(slot, item.getType(), item.getDurability(), item.getAmount(), item.getItemMeta().getDisplayName(), item.getItemMeta().getLore(), glow, enchs);
			}

		}
	}

	/**
	 * Set if this frame has commands on peculiar items, those commands will be executed as console or not.
	 *
	 * @param console True if the commands should be executed as console, else false.
	 */
	public void setCommandsAsConsole(boolean console){
		this.commands_as_console = console;
	}

	/**
	 * @return True if the commands are executed as console, else False.
	 */
	public boolean getCommandsAsConsole(){
		return this.commands_as_console;
	}
	
	/**
	 * Checks if this frame has command on the defined slot
	 *
	 * @param slot The slot that should be checked
	 * @return based on if this slot has commands
	 */
	public boolean hasCommand(int slot){
		return this.commands.containsKey(slot);
	}
	
	/**
	 * Get the command for the defined slot
	 *
	 * @param slot The slot for the command
	 * @return Returns a ArrayList with the commands for the defined slot
	 */
	public ArrayList<String> getCommand(int slot){
		// Slots without commands get a new empty list, so adding to it does not change this frame.
		if(this.hasCommand(slot)){
			return this.commands.get(slot);
		}
		return new ArrayList<String>();
	}
	
	/**
	 * Returns the commands for the Inventory Frame
	 *
	 * @return For all commands in the frame
	 */
	public HashMap<Integer, ArrayList<String>> getCommands(){
		// Returns the live map, so changes to it apply to this frame.
		return this.commands;
	}
	
	/**
	 * Sets the HashMap of the commands
	 *
	 * @param commands For all commands in this frame
	 */
	public void setCommands(HashMap<Integer, ArrayList<String>> commands){
		// Stores the given map as is. It must not be null, or hasCommand throws.
		this.commands=commands;
	}
	
	/**
	 * Add the defined command(s) to the defined slot
	 *
	 * @param slot The slot where the command(s) will be added
	 * @param commands The commands
	 */
	public void addCommands(int slot, ArrayList<String> commands){
		// Replaces any commands already on the slot instead of appending.
		this.commands.put(slot, commands);
	}

	/**
	 * Lore is copied, but the enchantment list is stored by reference. Empty lore and empty
	 * enchantment lists are not stored, so load treats them as absent.
	 */
	public void addItem(int slot, Material material, short data, Integer amount, String displayname, List<String> lore, boolean glow, ArrayList<String> enchantments) {
		this.materials.put(slot, material);
		this.datas.put(slot, data);
		this.amounts.put(slot, amount);
		this.displaynames.put(slot, displayname);
		if(lore != null && !lore.isEmpty()){
			lores.put(slot, new ArrayList<>(lore));
		}
		glows.put(slot, glow);
		if(enchantments != null && !enchantments.isEmpty()){
			this.enchantments.put(slot, enchantments);
		}
	}

	/**
	 * Remove an Item from this frame
	 *
	 * @param slot Slot where the item will be removed
	 */
	public void removeItem(int slot) {
		if(this.materials.containsKey(slot)) {
			this.materials.remove(slot);
		}
		if(this.datas.containsKey(slot)) {
			this.datas.remove(slot);
		}
		if(this.amounts.containsKey(slot)) {
			this.amounts.remove(slot);
		}
		if(this.displaynames.containsKey(slot)) {
			this.displaynames.remove(slot);
		}
		if(this.lores.containsKey(slot)) {
			this.lores.remove(slot);
		}
		if(this.glows.containsKey(slot)) {
			this.glows.remove(slot);
		}
		if(this.enchantments.containsKey(slot)) {
			this.enchantments.remove(slot);
		}
	}

	/**
	 * Loads all items from this frame in the specified inventory
	 *
	 * @param p   The player who will opened/gets the inventory
	 * @param inv The inventory where the items will be loaded
	 */
	public void load(Player p, Inventory inv) {

		// Clearing first empties slots this frame does not define, so items from the previous
		// frame do not remain.
		inv.clear();

		for (int slot : this.materials.keySet()) {
			Material material = this.materials.get(slot);
			short data = this.datas.get(slot);
			String displayname = "";
			if(this.displaynames.containsKey(slot) && this.displaynames.get(slot) != null && !this.displaynames.get(slot).isEmpty()){
				// Null or empty names stay empty. Names are translated for the player, while lore
				// lines below use the overload without a player.
				displayname = Translator.translate(p, this.displaynames.get(slot));
			}
			List<String> lore = new ArrayList<>();
			if(this.lores.containsKey(slot) && !this.lores.get(slot).isEmpty()){
				for(String lo : this.lores.get(slot)){
					lore.add(Translator.translate(lo));
				}
			}
			boolean glow = false;
			if(this.glows.containsKey(slot)){
				glow = this.glows.get(slot);
			}
			int amount = this.amounts.get(slot);
			List<String> enchantments = new ArrayList<>();
			if(this.enchantments.containsKey(slot)){
				enchantments = this.enchantments.get(slot);
			}

			ItemStack item = ItemFactory.createItem(material, amount, data, displayname, lore, glow, enchantments);


			inv.setItem(slot, item);
		}
		// Sends the changed contents to the player's client.
		p.updateInventory();
	}
}

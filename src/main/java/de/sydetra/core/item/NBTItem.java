/*
 * Reads and writes typed NBT values on an item held by an ItemFactory, handing each operation to
 * NMSUtils. Each setter builds the current stack, passes it to the matching NMSUtils setter and
 * stores the returned stack back into the factory, so later reads see the change. Getters only
 * build the stack and read from it. The factory is the one passed in or returned by toFactory, so
 * changes are visible through it.
 */
package de.sydetra.core.item;

import de.sydetra.core.utils.NMSUtils;

import java.beans.ConstructorProperties;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public class NBTItem {

	protected final ItemFactory factory;

	@ConstructorProperties({"factory"})
	public NBTItem(ItemFactory factory) {
		this.factory = factory;
	}
	
	@ConstructorProperties({"stack"})
	public NBTItem(ItemStack stack){
		this.factory = new ItemFactory(stack);
	}
	
	public void setString(String key, String value){
		// Storing the returned stack back is what keeps the value for later build calls.
		this.factory.setStack(NMSUtils.setNBTString(this.factory.build(), key, value));
	}
	
	public String getString(String key){
		return NMSUtils.getNBTString(this.factory.build(), key);
	}
	
	public void setInt(String key, int value){
		this.factory.setStack(NMSUtils.setNBTInt(this.factory.build(), key, value));
	}
	
	public int getInt(String key){
		return NMSUtils.getNBTInt(this.factory.build(), key);
	}
	
	public void setDouble(String key, double value){
		this.factory.setStack(NMSUtils.setNBTDouble(this.factory.build(), key, value));
	}
	
	public double getDouble(String key){
		return NMSUtils.getNBTDouble(this.factory.build(), key);
	}
	
	public void setBoolean(String key, boolean value){
		this.factory.setStack(NMSUtils.setNBTBoolean(this.factory.build(), key, value));
	}
	
	public boolean getBoolean(String key){
		return NMSUtils.getNBTBoolean(this.factory.build(), key);
	}
	
	public boolean containsKey(String key){
		return NMSUtils.hasNBTKey(this.factory.build(), key);
	}
	
	public boolean hasKey(String key){
		return this.containsKey(key);
	}
	
	public void removeKey(String key){
		NMSUtils.removeNBTKey(this.factory.build(), key);
	}
	
	public Set<String> getKeys(){
		return NMSUtils.getNBTKeys(this.factory.build());
	}
	
	public ItemFactory toFactory(){
		return this.factory;
	}
	
	public ItemFactory factory(){
		return this.toFactory();
	}
}

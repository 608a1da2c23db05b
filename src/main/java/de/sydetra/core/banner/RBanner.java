/*
 * Holds a banner's base dye color and an ordered list of pattern layers, and turns them into a
 * Bukkit banner ItemStack on demand. Layers are added or removed at the end or by a 1-based layer
 * number. toStack then applies them in list order to a fresh item's BannerMeta.
 */
package de.sydetra.core.banner;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;

public class RBanner {

	private List<RBannerPattern> patterns = new ArrayList<RBannerPattern>();
	private DyeColor color;
	
	public RBanner(DyeColor color) { 
		this.color = color;
	}
	
	public RBanner() {
	  this(DyeColor.WHITE);
	}
	
	public void addPattern(RBannerPattern pattern){
		this.patterns.add(pattern);
	}
	
	public void addPattern(RBannerPattern pattern, int index){
		// Layer numbers are 1-based, so index 1 inserts at the front; a value below 1 or above
		// size plus one makes the list throw.
		this.patterns.add(index - 1, pattern);
	}
	
	public void setColor(DyeColor color) {
	  this.color = color;
	}
	
	public DyeColor getColor() {
	  return this.color;
	}
	
	public void removePattern() {
	  // On an empty list the index is -1, so this throws.
	  this.patterns.remove(this.patterns.size()-1);
	}
	
	public void removePattern(int layer) {
	  this.patterns.remove(layer-1);
	}
	
	public ItemStack toStack() {
	  // The base color is passed as the stack's data value through its dye data.
	  ItemStack banner = new ItemStack(Material.BANNER, 1, this.color.getDyeData());
	  BannerMeta meta = (BannerMeta) banner.getItemMeta();
	  // Entries are added in list order, so earlier entries lie beneath later ones.
	  for(RBannerPattern p : this.patterns){
	    meta.addPattern(new Pattern(p.getColor(), p.getPattern()));
	  }
	  banner.setItemMeta(meta);
	  return banner;
	}
	
	public ItemStack getItemStack(){
	  return this.toStack();
	}
	
	public ItemStack getItem(){
	  return this.toStack();
	}
}

/*
 * A mutable pair of a pattern type and the dye color it is drawn in, read by RBanner.toStack as
 * one banner layer.
 */
package de.sydetra.core.banner;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.PatternType;

public class RBannerPattern {

	private PatternType pattern;
	private DyeColor color;
	
	public RBannerPattern(PatternType pattern, DyeColor color) {
		this.pattern = pattern;
		this.color = color;
	}
	
	public PatternType getPattern() {
		return this.pattern;
	}

	public DyeColor getColor() {
		return this.color;
	}
	
	public void setPattern(PatternType pattern) {
		this.pattern = pattern;
	}
	
	public void setColor(DyeColor color) {
		this.color = color;
	}
}

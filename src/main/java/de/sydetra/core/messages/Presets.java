/*
 * Builds chat prefixes and colour strings from fixed formatting codes, swaps colour tokens in text
 * and formats durations through TimeManager; centring is handed to DefaultFontInfo.
 */
package de.sydetra.core.messages;

import de.sydetra.core.time.TimeManager;
import de.sydetra.core.utils.DefaultFontInfo;

public class Presets {

	/**
	 * Computed once when the class loads, from the colour methods below.
	 */
	private static String corePrefix = getPrefix("RaysCore");
	
	public static String getCorePrefix() {
		return corePrefix;
	}
	
	public static String getPrefix(String name) {
		// Ends with the warning colour, so any text appended after the prefix shows in that
		// colour.
		return getSecondary() + "[" + getPrimary() + name + getSecondary() + "] " + getWarning();
	}
	
	public static String formatTime(long time, String days, String day, String hour, String hours, String minutes, String minute,
			String second, String seconds) {
		TimeManager tm = new TimeManager(time);
		// Each label is appended straight after its number with no separator, and a count of 0 or
		// 1 takes the singular label; the parameters alternate plural-first and singular-first.
		return tm.getDays() + (tm.getDays() > 1 ? days : day) + tm.getHours() + (tm.getHours() > 1 ? hours : hour) + tm.getMinutes() + (tm.getMinutes() > 1 ? minutes : minute) + tm.getSeconds() + (tm.getSeconds() > 1 ? seconds : second);
	}
	
	public static String getPrimary() {
		return "§b";
	}
	
	public static String getSecondary() {
		return "§3";
	}
	
	public static String getPositiv() {
		return "§a";
	}
	
	public static String getNegativ() {
		return "§c";
	}
	
	public static String getWarning() {
		return "§e";
	}
	
	public static String getNormal() {
		return "§7";
	}
	
	public static String format(String name, String input) {
		String output = input;
		output = output.replaceAll("%pre%", Presets.getPrefix(name));
		// Uses a literal replace because in a regex the plus would act as a quantifier and not
		// match the token.
		output = output.replace("%+%", Presets.getPositiv());
        output = output.replaceAll("%-%", Presets.getNegativ());
        output = output.replaceAll("%!%", Presets.getWarning());
        output = output.replaceAll("%r%", Presets.getNormal());
        return output;
	}
	
	/**
	 * This is just a wrapper for the DefaultFontInfo
	 */
	@Deprecated
	public static String centeredMessage(String message){
		return center(message);
	}
	
	/**
	 * This is just a wrapper for the DefaultFontInfo
	 */
	public static String center(String message) {
		return DefaultFontInfo.center(message);
	}
	
}

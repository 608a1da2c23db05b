/*
 * Bukkit event that carries a map and a float progress value, both fixed in the constructor;
 * getHandlers and getHandlerList return the same static list, which Bukkit's event registration
 * relies on.
 */
package de.sydetra.core.map.events;

import de.sydetra.core.map.Map;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MapLoadProgressEvent extends Event {

	private static final HandlerList handlers = new HandlerList();
	
	private Map map;
	private float progress;
	
	public MapLoadProgressEvent(Map map, float progress) {
		this.map = map;
		this.progress = progress;
	}
	
	public Map getMap() {
		return map;
	}
	
	public float getProgress() {
		return progress;
	}
	
	@Override
	public HandlerList getHandlers() {
		return handlers;
	}
	
	public static HandlerList getHandlerList() {
		return handlers;
	}
	
}

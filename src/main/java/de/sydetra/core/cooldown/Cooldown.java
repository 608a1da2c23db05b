package de.sydetra.core.cooldown;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.UUID;

/*
 * Diese Klasse verwaltet einen Cooldown
 */
public class Cooldown {

	/**
	 * Cooldown length in milliseconds. Both constructors convert to millis, so setCooldownTime
	 * must be given millis too.
	 */
	private long time = 0L;
	/**
	 * Maps each player to the System.currentTimeMillis() value when they were added. This is the
	 * start time, not the expiry; expiry is worked out on each check.
	 */
	private HashMap<UUID, Long> players = new HashMap<>();
	
	/**
	 * Starts a new Cooldown
	 * @param seconds
	 */
	@ConstructorProperties("seconds")
	public Cooldown(long seconds) {
		this.time = (seconds * 1000);
	}
	
	/**
	 * Starts a new Cooldown
	 * @param days
	 * @param hours
	 * @param minutes
	 * @param seconds
	 */
	@ConstructorProperties({"days", "hours", "minutes", "seconds"})
	public Cooldown(long days, long hours, long minutes, long seconds) {
		// Example: 1 day, 2 h, 3 min, 4 s = 93,784 s = 93,784,000 ms.
		this.time = ((days * 24 * 60 * 60) + (hours * 60 * 60) + (minutes * 60) + seconds) * 1000;
	}
	
	
	/**
	 * Adds a Player to the Cooldown List
	 * @param uuid
	 */
	public void addPlayer(UUID uuid){
		// Adding a player again restarts their cooldown from now.
		removePlayer(uuid);
		players.put(uuid, System.currentTimeMillis());
	}
	
	/**
	 * If a Player in the Cooldown List
	 * @param uuid
	 * @return
	 */
	public boolean containsPlayer(UUID uuid){
		return players.containsKey(uuid);
	}
	
	/**
	 * Removes the Player from the Cooldown List
	 * @param uuid
	 */
	public void removePlayer(UUID uuid){
		if(containsPlayer(uuid)){
			players.remove(uuid);
		}
	}
	
	/**
	 * Check if the Player is still on Cooldown
	 * @param uuid
	 * @return
	 */
	public boolean check(UUID uuid){
		return !isReady(uuid);
	}
	
	/**
	 * Check if the defined Cooldown Time is over
	 * @param uuid
	 * @return
	 */
	public boolean isReady(UUID uuid){
		if(containsPlayer(uuid)){
			long ptime = players.get(uuid);
			long ctime = System.currentTimeMillis();
			ptime += time;
			// A player is ready once start + time <= now. Expired entries are only removed here,
			// so containsPlayer can still report true for a player whose time has run out.
			boolean ready = ptime <= ctime;
			if(ready){
				removePlayer(uuid);
			}
			return ready;
		}
		return true;
	}
	
	/**
	 * Returns the remaining Cooldown Time in Seconds
	 * @param uuid
	 * @return
	 */
	public double getSecondsLeft(UUID uuid){
		// This relies on isReady leaving the entry in place when it returns false, so the get
		// below never misses.
		if(!isReady(uuid)){
			long ptime = players.get(uuid);
			long ctime = System.currentTimeMillis();
			ptime += time;
			double remaining = ptime-ctime;
			// Remaining millis are rounded to hundredths of a second, e.g. 12,345 ms ->
			// round(1234.5) = 1235 -> 12.35.
			double timeleft = Math.round(remaining/10);
			return timeleft/100;
		}
		return 0.0;
	}
	
	/**
	 * Returns the remaining Cooldown Time in Minutes
	 * @param uuid
	 * @return
	 */
	public double getMinutesLeft(UUID uuid){
		if(!isReady(uuid)){
			long ptime = players.get(uuid);
			long ctime = System.currentTimeMillis();
			ptime += time;
			double remaining = ptime-ctime;
			// Gives hundredths of a minute, e.g. 90,000 ms -> 150 -> 1.5 minutes.
			remaining = remaining/10/60;
			double timeleft = Math.round(remaining);
			return timeleft/100;
		}
		return 0.0;
	}
	
	/**
	 * Returns the remaining Cooldown Time in Hours
	 * @param uuid
	 * @return
	 */
	public double getHoursLeft(UUID uuid){
		if(!isReady(uuid)){
			long ptime = players.get(uuid);
			long ctime = System.currentTimeMillis();
			ptime += time;
			double remaining = ptime-ctime;
			remaining = remaining/10/60/60;
			double timeleft = Math.round(remaining);
			return timeleft/100;
		}
		return 0.0;
	}
	
	/**
	 * Returns the remaining Cooldown Time in Days
	 * @param uuid
	 * @return
	 */
	public double getDaysLeft(UUID uuid){
		if(!isReady(uuid)){
			long ptime = players.get(uuid);
			long ctime = System.currentTimeMillis();
			ptime += time;
			double remaining = ptime-ctime;
			remaining = remaining/10/60/60/24;
			double timeleft = Math.round(remaining);
			return timeleft/100;
		}
		return 0.0;
	}
	
	/**
	 * Returns the remaining Cooldown Time in Millis
	 * @param uuid
	 * @return
	 */
	public long getMillisLeft(UUID uuid){
		if(!isReady(uuid)){
			long ptime = players.get(uuid);
			long ctime = System.currentTimeMillis();
			ptime += time;
			return ptime - ctime;
		}
		return 0;
	}
	
	/**
	 * Clears the Cooldown List
	 */
	public void clear(){
		if(players != null && !players.isEmpty()){
			players.clear();
		}
	}

	/**
	 * Returns the Cooldown Time in Millis
	 * @return time
	 */
	public long getCooldownTime() {
		return time;
	}

	/**
	 * Sets the Cooldown Time in Millis
	 * @param time
	 */
	public void setCooldownTime(long time) {
		// Existing entries use the new length on their next check, because expiry is not stored.
		this.time = time;
	}
	
}

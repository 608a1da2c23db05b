/*
 * Holds a Bukkit Sound with volume and pitch, both defaulting to 1.0, and plays it to one player
 * or at a location. The String constructors look the sound up by enum constant name; when that
 * fails they log the error through the core logger and leave sound null, so the play methods then
 * do nothing.
 */
package de.sydetra.core.utils;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class RSound {
	@Getter
    @Setter
    private Sound sound = null;
	@Getter
    @Setter
    private float volume = 1.0f;
	@Getter
    @Setter
    private float pitch = 1.0f;
	
	@ConstructorProperties({"sound","volume","pitch"})
	public RSound(Sound sound, float volume, float pitch) {
		this.sound = sound;
		this.volume = volume;
		this.pitch = pitch;
	}
	
	@ConstructorProperties({"sound","volume","pitch"})
	public RSound(String sound, float volume, float pitch) {
		// If valueOf throws, volume and pitch are never assigned and keep their 1.0 defaults.
		try{
			this.sound = Sound.valueOf(sound);
			this.volume = volume;
			this.pitch = pitch;
		}catch(Exception ex){
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while loading RSound: "+ex.getMessage(), ex);
		}
	}
	
	@ConstructorProperties("sound")
	public RSound(Sound sound) {
		this.sound = sound;
	}
	
	@ConstructorProperties("sound")
	public RSound(String sound) {
		try{
			this.sound = Sound.valueOf(sound);
		}catch(Exception ex){
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while loading RSound: "+ex.getMessage(), ex);
		}
	}
	
	/**
	 * Player.playSound is heard only by this player.
	 */
	public void play(Player p, Location loc){
		if(sound != null)
			p.playSound(loc, sound, volume, pitch);
	}
	
	public void play(Player p){
		play(p, p.getLocation());
	}
	
	/**
	 * Plays through the location's world, so nearby players hear it rather than one player.
	 */
	public void play(Location loc){
		if(sound != null)
			loc.getWorld().playSound(loc, sound, volume, pitch);
	}
}

package de.sydetra.core.hologram;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class HologramManager {
	
	private static ArrayList<Hologram> holograms = new ArrayList<Hologram>();
	
	/**
	 * Gibt eine ArrayList von alle erstellten Hologrammen zurück
	 * @return Arraylist mit Hologrammen
	 */
	public static ArrayList<Hologram> getHolograms(){
		return holograms;
	}
	
	/**
	 * Fügt ein Hologram einer Liste von Hologrammen beim erstellen hinzu
	 * @param holo ein Hologram, welches erstellt wurde
	 */
	public static void addHologram(Hologram holo){
		if(holograms.contains(holo)) return;
		
		holograms.add(holo);
	}
	
	/**
	 * Enfernt ein Hologramm aus der Liste von alle Hologrammen 
	 * @param holo ein Hologramm, welches entfernt werden soll
	 */
	public static void removeHologram(Hologram holo){
		if(!holograms.contains(holo)) return;
		
		if(holo != null)
			holo.removePlayer();

		holograms.remove(holo);
	}
	
	/**
	 * Entfernt alle Hologramme für alle Spieler auf dem Server
	 */
	public static void removeAllHolograms(){
		if(holograms == null || holograms.isEmpty()) return;
		
		for(Hologram holo : holograms){
			if(!holograms.contains(holo)) continue;
			
			if(holo != null)
				holo.removePlayer();			
		}
		
		holograms.clear();
	}
	
	/**
	 * Lädt ein Hologramm für einen angegebenen Spieler
	 * @param p Spieler, dem das Holo angezeigt werden soll
	 * @param holo Hologramm
	 */
	public static void loadHologram(Player p, Hologram holo){
		if(holo != null)
			holo.addPlayer(p);
	}
	
	/**
	 * Lädt alle Hologramme, die erstellt wurden für einen bestimmten Spieler
	 * @param p Spieler, dem die Hologramme angezeigt werden
	 */
	public static void loadAllHolograms(Player p){
		if(holograms.isEmpty()) return;
		
		for(Hologram holo : holograms){
			loadHologram(p, holo);
		}
	}
	
	/**
	 * Entfernt für einen angegebenen Spieler ein bestimmtes Hologramm
	 * @param p Spieler, für den ein Hologramm entfernt werden soll
	 * @param holo Hologramm, welches für den angegebenen Spieler entfernt werden soll
	 */
	public static void unloadHologram(Player p, Hologram holo){
		if(holo != null)
			holo.removePlayer(p);
	}
	
	/**
	 * Entfernt alle Hologramme für einen bestimmten Spieler
	 * @param p Spieler, für den alle Hologramme entfernt werden sollen
	 */
	public static void unloadAllHolograms(Player p){
		if(holograms.isEmpty()) return;
		
		for(Hologram holo : holograms){
			unloadHologram(p, holo);
		}
	}
	
	/**
	 * Lädt ein bestimmtes Hologramm für einen Spieler und schaut dabei, ob AutoLoad true oder false ist
	 * @param p Spieler, dem das Hologramm gezeigt werden soll
	 * @param holo Hologramm, welches dem angegebenen Spieler angezeigt werden soll
	 */
	public static void autoloadHologram(Player p, Hologram holo){
		if(holo != null && holo.getAutoPlay())
			holo.addPlayer(p);
	}
	
	/**
	 * Lädt alle Hologramme, die für einen bestimmten Spieler geladen werden sollen und welches AutoLoad true hat
	 * @param p Spieler, dem alle Hologramme angezeigt werden sollen
	 */
	public static void autoloadAllHolograms(Player p){
		if(holograms.isEmpty()) return;
		
		for(Hologram holo : holograms){
			autoloadHologram(p, holo);
		}
	}

}

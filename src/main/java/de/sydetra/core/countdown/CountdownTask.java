package de.sydetra.core.countdown;

/*
 * Diese Klasse muss bei jedem Countdown implementiert werden
 * Sie verfuegt uber alles Funktionen die ein Countdown besitzen sollte
 */
public interface CountdownTask {

	/**
	 * Wenn der Countdown startet
	 */
	public void start();
	
	/**
	 * Wenn der Countdown beendet wird
	 */
	public void stop();
	
	/**
	 * Wenn eine Sekunde des Countdown ablauft
	 * @param time aktuelle Zeit
	 */
	public void second(int time);
	
	/**
	 * Wenn der Countdown in den Schlaf gelegt wird
	 */
	public void sleep();
	
}

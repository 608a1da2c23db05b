package de.sydetra.core.countdown;

import de.sydetra.core.Core;

import java.beans.ConstructorProperties;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/*
 * Diese Klasse verwaltet einen Countdown mit der CountdownTask Klasse die als Parameter angegeben wird
 * Sie verfuegt ueber die Funktionen Countdown schlafen zu lassen / beenden / starten
 * Du kannst in deinem Projekt uber den Countdown die Zeit einstellen in der der Countdown befindet.
 */
public class Countdown {

	private CountdownTask ctask;
	private BukkitTask task;
	private int time;
	private boolean isSleeping;
	
	/**
	 * Erlaut die Erstellung einer neuen Countdown Instanz.
	 * @param listener
	 */
	@ConstructorProperties("task")
	public Countdown(CountdownTask listener) {
		this.ctask = listener;
		// Counts as sleeping until start() is first called. stop() does not change this flag.
		isSleeping = true;
	}
	
	/**
	 * Startet den Countdown
	 * @param seconds
	 */
	public void start(int seconds) {
		isSleeping = false;
		time = seconds;
		ctask.start();
		// Cancels any task still running without firing ctask.stop(). ctask.start() has already
		// run at this point.
		stop(false);
		// 20 ticks is one second at the normal server tick rate. The first call runs at once
		// (delay 0).
		task = Bukkit.getScheduler().runTaskTimer(Core.getInstance(), new Runnable() {
			@Override
			public void run() {
				// second() gets the value before the decrement. A start of 5 reports 5..0, six
				// calls, and stop(true) runs after second(0), which leaves time at -1.
				ctask.second(time);
				if(time <= 0)
					stop(true);
				time--;
			}
		}, 0, 20);
	}
	
	/**
	 * Stoppt den Countdown
	 */
	public void stop(boolean countdownStop) {
		if(countdownStop) {
			ctask.stop();
		}
		if(task != null) {
			task.cancel();
		}
	}
	
	/**
	 * Laesst den Countdown fuer eine bestimmte Zeit schlafen
	 * @param seconds
	 */
	public void sleep(int seconds) {
		isSleeping = true;
		ctask.sleep();
		stop(false);
		// Delay is given in ticks; the 20L keeps the product a long.
		task = Bukkit.getScheduler().runTaskLater(Core.getInstance(), new Runnable() {
			@Override
			public void run() {
				// Resumes with whatever time holds now, so setTime during sleep takes effect.
				// ctask.start() is not called again.
				startSilent(time);
			}
		}, seconds * 20L);
	}
	
	
	/**
	 * Nutzt zwar noch den CountdownTask aber soll nicht in Benutzung sein fuer externe Codestellen
	 */
	private void startSilent(int seconds) {
		isSleeping = false;
		time = seconds;
		task = Bukkit.getScheduler().runTaskTimer(Core.getInstance(), new Runnable() {
			@Override
			public void run() {
				ctask.second(time);
				if(time <= 0)
					stop(true);
				time--;
			}
		}, 0, 20);
	}
	
	/**
	 * Gibt true zurueck wenn der Countdown schlaeft
	 * @return
	 */
	public boolean isSleeping() {
		return isSleeping;
	}

	/**
	 * Aendert die verbleibende Zeitanzeige auf einen neuen Wert
	 * @param time
	 */
	public void setTime(int time) {
		this.time = time;
	}
	
	/**
	 * Gibt die aktuell verbleibende Zeit des Countdowns zurueck
	 * @return
	 */
	public int getTime() {
		return this.time;
	}
}

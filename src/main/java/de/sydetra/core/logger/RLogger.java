/*
 * Priority maps each of its three values one to one onto a java.util.logging Level. The sevre
 * shortcuts log at SEVERE through the same two log methods.
 */
package de.sydetra.core.logger;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes to the plugin's logger. A throwable's stack trace is only written with debug on.
 */
public class RLogger {

	public enum Priority {
		INFO(Level.INFO), WARNING(Level.WARNING), SEVERE(Level.SEVERE);

		private Level level;

		Priority(Level level) {
			this.level = level;
		}

		public Level getLevel() {
			return level;
		}
	}

	private Logger logger;
	private boolean debug;

	public RLogger(Logger logger, boolean debug) {
		this.logger = logger;
		this.debug = debug;
	}

	public void log(Priority priority, String message) {
		logger.log(priority.getLevel(), message);
	}

	public void log(Priority priority, String message, Throwable throwable) {
		// Without debug, or with a null throwable, only the message is written and the exception
		// is dropped.
		if (debug && throwable != null) {
			logger.log(priority.getLevel(), message, throwable);
		} else {
			log(priority, message);
		}
	}

	public void sevre(String message) {
		log(Priority.SEVERE, message);
	}

	public void sevre(String message, Throwable throwable) {
		log(Priority.SEVERE, message, throwable);
	}
}

package de.sydetra.core.arena;

/**
 * Represent the current state of a match.
 */
public enum GameState {

	/**
	 * Represent the stage when a map is ready to be played, but it is waiting for
	 * players.
	 */
	LOBBY("lobby"),

	/**
	 * Represent the stage when a map is playing already.
	 */
	INGAME("ingame"),

	/**
	 * Represent the stage when a map is starting.
	 */
	STARTING("starting"),

	/**
	 * Represent the stage when a map is deathmatch.
	 */
	DEATHMATCH("deathmatch"),
	/**
	 * Represent the stage when a map is ending.
	 */
	ENDING("ending"),

	/**
	 * Represent any state that is not set in this enumerator.
	 */
	NOSTATE("nostate");

	/**
	 * Lowercase key for each state; getState is private, so it is only readable inside this enum.
	 */
	private String state;

	GameState(String state) {
		this.state = state;
	}

	private String getState() {
		return state;
	}

}

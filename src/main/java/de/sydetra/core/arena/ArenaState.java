/*
 * Lists the phases an arena can be in, each paired with a lowercase label.
 */
package de.sydetra.core.arena;

public enum ArenaState {

    LOBBY("lobby"), INGAME("ingame"), STARTING("starting"), DEATHMATCH("deathmatch"), ENDING("ending"), NOSTATE("nostate");

    private String state;

    ArenaState(String state) {
        this.state = state;
    }

    private String getState() {
        return this.state;
    }

}

/*
 * Bukkit event that carries one move out of an arena: the player, the arena he left and the
 * locations he came from and went to. All four fields are set once in the constructor and only
 * read after that.
 */
package de.sydetra.core.arena.events;

import de.sydetra.core.arena.Arena;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired when a player in the arena moves to a location outside of it.
 */
public class ArenaLeaveEvent extends Event {

    /**
     * This list is shared by every instance, because Bukkit finds the listeners of an event type
     * through the static getHandlerList, and getHandlers has to return that same list.
     */
    private static final HandlerList handlers = new HandlerList();
    private Player player;
    private Arena arena;
    private Location from;
    private Location to;

    public ArenaLeaveEvent(Player player, Arena arena, Location from, Location to) {
        this.player = player;
        this.arena = arena;
        this.from = from;
        this.to = to;
    }

    public Player getPlayer() {
        return player;
    }

    public Arena getArena() {
        return arena;
    }

    public Location getFrom() {
        return from;
    }

    public Location getTo() {
        return to;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}

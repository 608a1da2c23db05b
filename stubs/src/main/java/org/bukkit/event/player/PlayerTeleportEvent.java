// Stand-in for the Bukkit API event org.bukkit.event.player.PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerTeleportEvent extends PlayerMoveEvent {
    private static final HandlerList handlers = new HandlerList();
    private TeleportCause cause = TeleportCause.UNKNOWN;

    public PlayerTeleportEvent(Player player, Location from, Location to) {
        super(player, from, to);
    }

    public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
        super(player, from, to);
        this.cause = cause;
    }

    public TeleportCause getCause() {
        return cause;
    }

    /**
     * Only three causes here; Bukkit's TeleportCause also has ENDER_PEARL, NETHER_PORTAL,
     * END_PORTAL and more.
     */
    public enum TeleportCause {
        PLUGIN, COMMAND, UNKNOWN
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}

/*
 * Carries one outgoing packet for a player together with its Netty channel context; the packet is
 * an untyped Object. Since every listener handles the same instance, each one sees the packet and
 * cancel flag left by the listener before it.
 */
package de.sydetra.core.packets.events;

import io.netty.channel.ChannelHandlerContext;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * A packet going out to a player. Cancelling drops it; setPacket swaps it for another.
 */
public class PacketSendEvent extends Event implements Cancellable {

    /**
     * Static, so all events of this type share one handler list, which Bukkit looks up through
     * getHandlerList.
     */
    private static final HandlerList handlers = new HandlerList();
    private boolean cancelled = false;
    private Player player;
    private ChannelHandlerContext context;
    private Object packet;

    public PacketSendEvent(Player player, ChannelHandlerContext context, Object packet) {
        this.player = player;
        this.context = context;
        this.packet = packet;
    }

    public Player getPlayer() {
        return player;
    }

    public ChannelHandlerContext getContext() {
        return context;
    }

    public Object getPacket() {
        return packet;
    }

    public void setPacket(Object packet) {
        this.packet = packet;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}

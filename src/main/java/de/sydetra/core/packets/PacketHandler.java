/*
 * Puts a cancellable Bukkit event in front of every packet one player's Netty channel sends or
 * receives. Each write and read becomes a send or receive event carrying the player, the context
 * and the packet. A cancelled event stops the packet here. Otherwise the handler passes on
 * whatever packet the event then holds.
 */
package de.sydetra.core.packets;

import de.sydetra.core.packets.events.PacketRecieveEvent;
import de.sydetra.core.packets.events.PacketSendEvent;

import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.beans.ConstructorProperties;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PacketHandler extends ChannelDuplexHandler {

    private Player p;

    @ConstructorProperties({"player"})
    public PacketHandler(Player p) {
        this.p = p;
    }

    @Override
    public void write(ChannelHandlerContext c, Object packet, ChannelPromise promise) throws Exception {
        PacketSendEvent ps = new PacketSendEvent(p, c, packet);
        Bukkit.getPluginManager().callEvent(ps);
        // A cancelled send returns here, so the packet never reaches the next outbound handler.
        if (ps.isCancelled())
            return;

        // Passes on the event's packet rather than the argument, so a listener's replacement is
        // what gets written.
        super.write(c, ps.getPacket(), promise);
    }

    @Override
    public void channelRead(ChannelHandlerContext c, Object packet) throws Exception {
        PacketRecieveEvent pr = new PacketRecieveEvent(p, c, packet);
        Bukkit.getPluginManager().callEvent(pr);
        // A cancelled read is dropped here and never reaches later inbound handlers.
        if (pr.isCancelled())
            return;

        super.channelRead(c, pr.getPacket());
    }
}

package de.sydetra.core;

import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_10_R1.ChatComponentText;
import net.minecraft.server.v1_10_R1.IChatBaseComponent;
import net.minecraft.server.v1_10_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;

/** What a simulated player's client received: the packets that left its channel. */
public final class Packets {

    private Packets() {
    }

    public static EmbeddedChannel channel(CraftPlayer p) {
        return (EmbeddedChannel) p.getHandle().playerConnection.networkManager.channel;
    }

    /** Every packet received since the last call, oldest first. */
    public static List<Object> take(CraftPlayer p) {
        List<Object> out = new ArrayList<>();
        EmbeddedChannel ch = channel(p);
        synchronized (ch) {
            for (Object o; (o = ch.readOutbound()) != null; ) {
                out.add(o);
            }
        }
        return out;
    }

    /** Waits up to 5 s until count packets came in since the last call (async tasks send some), then takes them. */
    public static List<Object> take(CraftPlayer p, int count) throws InterruptedException {
        EmbeddedChannel ch = channel(p);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            synchronized (ch) {
                if (ch.outboundMessages().size() >= count) {
                    break;
                }
            }
        }
        return take(p);
    }

    /** The packets' class names without "PacketPlayOut". */
    public static List<String> names(List<Object> packets) {
        List<String> out = new ArrayList<>();
        for (Object o : packets) {
            out.add(o.getClass().getSimpleName().replace("PacketPlayOut", ""));
        }
        return out;
    }

    /** The names of the packets received since the last call. */
    public static List<String> names(CraftPlayer p) {
        return names(take(p));
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> take(CraftPlayer p, Class<T> type) {
        List<T> out = new ArrayList<>();
        take(p).stream().filter(type::isInstance).forEach(o -> out.add((T) o));
        return out;
    }

    public static PacketPlayOutChat chat(String text) {
        return new PacketPlayOutChat(new ChatComponentText(text));
    }

    /** The JSON a chat packet carries. */
    public static String json(Object chatPacket) {
        return IChatBaseComponent.ChatSerializer.a(((PacketPlayOutChat) chatPacket).a);
    }
}

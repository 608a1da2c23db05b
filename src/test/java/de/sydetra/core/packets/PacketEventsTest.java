/*
 * Checks Core's per-player packet hook. Each joined player's channel gets a core_packet_handler
 * ahead of packet_handler, which raises PacketSendEvent for outgoing packets and
 * PacketRecieveEvent for incoming ones. Listeners can cancel a packet or swap it for another, and
 * the tests read what actually passed through the channel in both directions. Quitting removes the
 * handler, the packetHandler flag keeps it off new joiners, and hard and soft reloads each install
 * a fresh handler that still raises events.
 */
package de.sydetra.core.packets;

import static de.sydetra.core.Packets.chat;
import static de.sydetra.core.Packets.json;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.sydetra.core.Core;
import de.sydetra.core.Packets;
import de.sydetra.core.StandinServer;
import de.sydetra.core.packets.events.PacketRecieveEvent;
import de.sydetra.core.packets.events.PacketSendEvent;
import de.sydetra.core.utils.NMSUtils;

import io.netty.channel.embedded.EmbeddedChannel;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Packet events on each player's connection; cancel and replace; uninjected on quit. */
class PacketEventsTest {

    /**
     * Chat component JSON of the three test texts, as json() renders the packets that chat()
     * builds.
     */
    private static final String HI = "{\"text\":\"hi\"}", DROP = "{\"text\":\"drop\"}", SWAP = "{\"text\":\"swap\"}";

    @Test
    void eventsCancelReplaceAndUninject(@TempDir Path root) throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            List<String> events = new ArrayList<>();
            Bukkit.getPluginManager().registerEvents(new Listener() {
                @EventHandler
                void send(PacketSendEvent e) {
                    events.add(e.getPlayer().getName() + " sent " + json(e.getPacket()));
                    // The cancel flag is set from the text on every event, so only drop is
                    // cancelled.
                    e.setCancelled(json(e.getPacket()).equals(DROP));
                    // The swap packet is replaced by a new chat packet, so swapped travels on in
                    // its place.
                    if (json(e.getPacket()).equals(SWAP)) e.setPacket(chat("swapped"));
                }

                @EventHandler
                void receive(PacketRecieveEvent e) {
                    events.add(e.getPlayer().getName() + " received " + json(e.getPacket()));
                    e.setCancelled(json(e.getPacket()).equals(DROP));
                    if (json(e.getPacket()).equals(SWAP)) e.setPacket(chat("swapped"));
                }
            }, Core.getInstance());
            CraftPlayer alex = server.join("Alex");
            EmbeddedChannel ch = Packets.channel(alex);
            List<String> names = ch.pipeline().names();
            // The core handler must sit directly before packet_handler in the pipeline.
            assertEquals(names.indexOf("packet_handler") - 1, names.indexOf("core_packet_handler"));
            for (String text : new String[] {"hi", "drop", "swap"}) {
                NMSUtils.sendPacket(alex, chat(text));
                // Each text goes out through sendPacket and comes in through the embedded channel,
                // so both events fire for every text.
                ch.writeInbound(chat(text));
            }
            // Events follow call order, send then receive for each text, and drop still raises
            // both events before it is cancelled.
            assertEquals(Arrays.asList("Alex sent " + HI, "Alex received " + HI, "Alex sent " + DROP, "Alex received " + DROP,
                    "Alex sent " + SWAP, "Alex received " + SWAP), events);
            List<String> out = new ArrayList<>(), in = new ArrayList<>();
            Packets.take(alex).forEach(p -> out.add(json(p)));
            for (Object p; (p = ch.readInbound()) != null; ) in.add(json(p));
            // Outgoing, drop is gone and swap arrived as swapped.
            assertEquals(Arrays.asList(HI, "{\"text\":\"swapped\"}"), out);
            // Incoming packets end up the same as the outgoing ones.
            assertEquals(out, in);

            server.quit(alex);
            // Quitting takes the handler out of the channel.
            assertNull(ch.pipeline().get("core_packet_handler"));
            events.clear();
            NMSUtils.sendPacket(alex, chat("drop"));
            // Without the handler, a drop packet is delivered and raises no event.
            assertEquals(Arrays.asList(DROP), Arrays.asList(json(Packets.take(alex).get(0))));
            assertEquals(0, events.size());

            Core.getInstance().packetHandler = false; // what DisablePacketHandler: true sets
            // With the flag off, a new joiner's channel gets no handler.
            assertNull(Packets.channel(server.join("Bob")).pipeline().get("core_packet_handler"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    void eventsGoOnAfterHardAndSoftReload(@TempDir Path root) throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            CraftPlayer alex = server.join("Alex");
            for (String reload : new String[] {"rayscore reload", "rayscore reload -s"}) {
                // Keeps the current handler so the check below can tell a fresh one from the old.
                Object before = Packets.channel(alex).pipeline().get("core_packet_handler");
                server.console(reload);
                server.tick(2);
                // Both the plain and the soft reload must have installed a new handler instance by
                // the time two ticks have passed.
                assertNotSame(before, Packets.channel(alex).pipeline().get("core_packet_handler"), reload);
                List<Object> sent = new ArrayList<>();
                // A listener is registered anew in each round, each with its own list.
                Bukkit.getPluginManager().registerEvents(new Listener() {
                    @EventHandler
                    void send(PacketSendEvent e) {
                        sent.add(e.getPacket());
                    }
                }, Core.getInstance());
                NMSUtils.sendPacket(alex, chat("hi"));
                // One send raises exactly one event on this round's listener.
                assertEquals(1, sent.size(), reload);
            }
        } finally {
            server.shutdown();
        }
    }
}

/*
 * Runs a SocketServer and a SocketClient on a free local port and checks that lines travel both
 * ways. The server is built on another thread through supplyAsync while the client keeps calling
 * connect. Each side's recieveMessage puts what it got into one shared queue, and the three lines
 * are sorted before comparing because they may arrive in any order. Afterwards, the server's
 * private listener thread must end once the client disconnects.
 */
package de.sydetra.core.sockets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import de.sydetra.core.StandinServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A SocketServer and a SocketClient exchanging lines both ways. */
class SocketTest {

    @TempDir
    static Path root;

    @Test
    void clientAndServerExchangeLines() throws Exception {
        CraftServer standin = StandinServer.start(root, false);
        int port;
        // Port 0 makes the OS pick a free port. The probe socket is closed at once so SocketServer
        // can bind that port.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = probe.getLocalPort();
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        CompletableFuture<SocketServer> server = CompletableFuture.supplyAsync(() -> new SocketServer(port) {
            @Override
            public void recieveMessage(Socket client, String message) {
                lines.add("server got " + message);
            }
        });
        SocketClient client = new SocketClient("127.0.0.1", port) {
            @Override
            public void recieveMessage(Socket socket, String message) {
                lines.add("client got " + message);
            }
        };
        // connect is retried every 20 ms until the server thread has bound the port, with no upper
        // bound on attempts.
        while (!client.isConnected()) {
            Thread.sleep(20);
            client.connect();
        }
        client.sendMessage("hello", "there");
        // server.get waits up to 5 seconds for the constructor on the other thread to finish
        // before the server can send.
        server.get(5, TimeUnit.SECONDS).sendMessage("welcome");
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // poll gives null on timeout, which would appear as "null" in the sorted list and fail
            // the comparison.
            got.add(lines.poll(5, TimeUnit.SECONDS));
        }
        Collections.sort(got);
        assertEquals("[client got welcome, server got hello, server got there]", got.toString());
        client.disconnect();
        // listener is private, so it is read by reflection to join the reader thread for up to 5
        // seconds.
        Field listener = SocketServer.class.getDeclaredField("listener");
        listener.setAccessible(true);
        Thread reader = (Thread) listener.get(server.get());
        reader.join(5000);
        assertFalse(reader.isAlive(), "the server's reader ends when the client leaves");
        server.get().disconnect();

        SocketClient nowhere = new SocketClient("127.0.0.1", port) {
            @Override
            public void recieveMessage(Socket socket, String message) {
            }
        };
        // The server on this port was disconnected just above, so the new client must report that
        // it is not connected.
        assertFalse(nowhere.isConnected());
        standin.shutdown();
    }
}

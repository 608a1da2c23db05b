// Stand-in for the server's network listener as far as server-list pings go (the 1.7+ status protocol): a handshake
// asking for status, a status request answered with the server's MOTD, online and maximum players, a ping answered
// with its pong. Logins are not played here: players join through the host commands.
package org.bukkit.craftbukkit.v1_10_R1;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class PingListener {
    private static ServerSocket socket;

    private PingListener() {
    }

    /** Listens on the server's port on every interface, as a server does; a port in use is logged and skipped. */
    public static synchronized void start(final CraftServer server) {
        stop();
        final ServerSocket listening;
        try {
            listening = new ServerSocket(server.getPort());
        } catch (IOException e) {
            server.getLogger().warning("**** FAILED TO BIND TO PORT " + server.getPort() + ": " + e.getMessage());
            return;
        }
        socket = listening;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    final Socket client = listening.accept();
                    Thread t = new Thread(() -> answer(server, client), "Server list ping");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException closed) {
                    // stopped
                }
            }
        }, "Server list listener");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized void stop() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            socket = null;
        }
    }

    private static void answer(CraftServer server, Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(5000);
            InputStream in = s.getInputStream();
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream handshake = frame(in);
            if (varInt(handshake) != 0) {
                return;
            }
            varInt(handshake); // protocol version
            handshake.skipBytes(varInt(handshake)); // address
            handshake.readUnsignedShort(); // port
            if (varInt(handshake) != 1) {
                return; // login: not served
            }
            while (true) {
                DataInputStream packet = frame(in);
                int id = varInt(packet);
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                DataOutputStream b = new DataOutputStream(body);
                b.writeByte(id);
                // The status is built straight from the MOTD and player counts, with no
                // ServerListPingEvent fired and no player sample or favicon, whereas CraftBukkit
                // lets plug-ins change these values through that event.
                if (id == 0) {
                    JsonObject version = new JsonObject();
                    version.addProperty("name", "1.10.2");
                    version.addProperty("protocol", 210);
                    JsonObject players = new JsonObject();
                    players.addProperty("max", server.getMaxPlayers());
                    players.addProperty("online", server.getOnlinePlayers().size());
                    JsonObject description = new JsonObject();
                    description.addProperty("text", server.getMotd());
                    JsonObject status = new JsonObject();
                    status.add("version", version);
                    status.add("players", players);
                    status.add("description", description);
                    byte[] json = status.toString().getBytes(StandardCharsets.UTF_8);
                    writeVarInt(b, json.length);
                    b.write(json);
                } else if (id == 1) {
                    b.writeLong(packet.readLong());
                } else {
                    return;
                }
                writeVarInt(out, body.size());
                body.writeTo(out);
                out.flush();
                if (id == 1) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away or spoke something else
        }
    }

    private static DataInputStream frame(InputStream in) throws IOException {
        byte[] data = new byte[varInt(in)];
        new DataInputStream(in).readFully(data);
        return new DataInputStream(new ByteArrayInputStream(data));
    }

    private static int varInt(InputStream in) throws IOException {
        int value = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("end of stream");
            }
            value |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("VarInt too big");
    }

    private static void writeVarInt(OutputStream out, int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}

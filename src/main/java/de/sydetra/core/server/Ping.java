/*
 * Opens a TCP connection, sends a handshake and a status request framed with VarInt lengths, and
 * reads back the JSON status. The status is cached in the field, so later getters reuse it without
 * connecting again. getMotd flattens the description, which may be a plain string or a text object
 * with extra parts, and the count getters read the players object. If the first request fails,
 * status stays null and the next getter call tries again.
 */
package de.sydetra.core.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.sydetra.core.Core;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Asks a Minecraft server for its server list entry (the status ping of 1.7 and newer). The
 * server is asked once, on the first getter call.
 */
public class Ping {

	private String host;
	private int port;
	private int timeout;

	/**
	 * Null until the first successful request; once set it is never replaced, so the values don't
	 * refresh.
	 */
	private JsonObject status;

	/**
	 * @param timeout connect and read timeout in milliseconds
	 */
	public Ping(String host, int port, int timeout) {
		this.host = host;
		this.port = port;
		this.timeout = timeout;
	}

	/**
	 * The description as plain text, the "extra" parts appended to the main text.
	 */
	public String getMotd() throws IOException {
		JsonElement description = getStatus().get("description");
		if (!description.isJsonObject()) {
			return description.getAsString();
		}
		JsonObject object = description.getAsJsonObject();
		StringBuilder sb = new StringBuilder(object.has("text") ? object.get("text").getAsString() : "");
		if (object.has("extra")) {
			for (JsonElement extra : object.getAsJsonArray("extra")) {
				// Each extra part is either a text object or a bare string; text "A" with extra
				// [{"text":"B"}, "C"] gives "AB" then "C", so "ABC".
				sb.append(extra.isJsonObject() ? extra.getAsJsonObject().get("text").getAsString() : extra.getAsString());
			}
		}
		return sb.toString();
	}

	public int getMaxCount() throws IOException {
		return getStatus().getAsJsonObject("players").get("max").getAsInt();
	}

	public int getOnlineCount() throws IOException {
		return getStatus().getAsJsonObject("players").get("online").getAsInt();
	}

	private JsonObject getStatus() throws IOException {
		if (status == null) {
			try (Socket socket = new Socket()) {
				socket.connect(new InetSocketAddress(host, port), timeout);
				socket.setSoTimeout(timeout);
				DataOutputStream out = new DataOutputStream(socket.getOutputStream());
				DataInputStream in = new DataInputStream(socket.getInputStream());

				// Handshake: packet 0, protocol version, address, port, next state 1 (status)
				ByteArrayOutputStream handshakeBytes = new ByteArrayOutputStream();
				DataOutputStream handshake = new DataOutputStream(handshakeBytes);
				writeVarInt(handshake, 0);
				writeVarInt(handshake, 210);
				byte[] address = host.getBytes(StandardCharsets.UTF_8);
				writeVarInt(handshake, address.length);
				handshake.write(address);
				// writeShort keeps the low 16 bits, so the port goes out big-endian in two bytes
				// as the handshake expects.
				handshake.writeShort(port);
				writeVarInt(handshake, 1);
				// The handshake is built in a buffer first because its length prefix has to be
				// written before its bytes.
				writeVarInt(out, handshakeBytes.size());
				out.write(handshakeBytes.toByteArray());

				// Status request: length 1, packet 0
				writeVarInt(out, 1);
				writeVarInt(out, 0);
				out.flush();

				// Status response: length, packet 0, the JSON text
				readVarInt(in);
				if (readVarInt(in) != 0) {
					throw new IOException("Invalid status response from " + host + ":" + port);
				}
				byte[] json = new byte[readVarInt(in)];
				in.readFully(json);
				status = Core.getGson().fromJson(new String(json, StandardCharsets.UTF_8), JsonObject.class);
			}
		}
		return status;
	}

	/**
	 * Writes 7 bits per byte, lowest first, setting the high bit while more bytes follow; 300
	 * gives 0xAC then 0x02. The unsigned shift makes a negative value end after five bytes.
	 */
	private static void writeVarInt(DataOutputStream out, int value) throws IOException {
		while ((value & ~0x7F) != 0) {
			out.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.writeByte(value);
	}

	/**
	 * Rebuilds the value from 7-bit groups, lowest first. After the fifth byte shift is 35, which
	 * still passes the check; a sixth byte raises it to 42 and throws.
	 */
	private static int readVarInt(DataInputStream in) throws IOException {
		int value = 0;
		int shift = 0;
		byte b;
		do {
			b = in.readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
			if (shift > 35) {
				throw new IOException("VarInt too big");
			}
		} while ((b & 0x80) != 0);
		return value;
	}
}

package de.sydetra.core.messages.json;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.messages.Translator;
import de.sydetra.core.nms.NMSVersion;
import de.sydetra.core.utils.NMSUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.json.simple.JSONObject;

/**
 * Holds the raw JSON text of a chat message. Placeholders are resolved at send time, separately
 * for each player.
 */
public class JsonMessage {

	private String message;

	/**
	 * Create a new {@link JsonMessage}
	 */
	public JsonMessage() {
		// Starts a component array with an empty first extra entry. The brackets are left open
		// here, so this string alone is not complete JSON.
		this.message = "[{\"text\":\"\",\"extra\":[{\"text\": \"\"}";
	}

	/**
	 * Create a new {@link JsonMessage} with a start text
	 * 
	 * @param message
	 */
	public JsonMessage(String message) {
		this();
		this.append(message);
	}

	/**
	 * Get the Message
	 * 
	 * @return string - message
	 */
	public String getMessage() {
		return this.message;
	}

	/**
	 * Set the message to a string representation of a json message.
	 * 
	 * @param message
	 */
	public void setMessage(final String message) {
		this.message = message;
	}

	/**
	 * Appends a text to the existing message.
	 * 
	 * @param text
	 * @return {@link JsonStringBuilder}
	 */
	@SuppressWarnings("resource")
	public JsonStringBuilder append(final String text) {
		// The text is JSON-escaped before it reaches the builder.
		return new JsonStringBuilder(this, escape(text));
	}

	public void send(final Player... players) {
		this.send(Arrays.asList(players));
	}

	public void send(final Player p) {
		sendMessage(p, this.message);
	}

	public void send(final List<Player> players) {
		// A null or empty list sends nothing.
		if (players == null || players.size() <= 0)
			return;

		if (players.size() > 1) {
			for (Player p : players) {
				sendMessage(p, message);
			}
		} else
			sendMessage(players.get(0), this.message);
	}

	public static String escape(String s) {
		return JSONObject.escape(s);
	}

	/**
	 * Send the Message to a Player
	 * 
	 * @param p
	 * @param message
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	public static void sendMessage(final Player p, String message) 
	{
		// Translated per recipient, so each player can receive different text.
		message = Translator.translate(p, message);
		try 
		{
			Class<?> chatSerializer;

			// Before v1_9_R1 the serializer is a top-level NMS class; from that version on it is
			// nested in IChatBaseComponent.
			if (NMSVersion.getCurrentVersion().isOlderThan(NMSVersion.v1_9_R1)) 
			{
				chatSerializer = NMSUtils.getNMSClass("ChatSerializer");
			} 
			else 
			{
				chatSerializer = NMSUtils.getNMSClass("IChatBaseComponent.ChatSerializer");
			}

			Class<?> chatComponent = NMSUtils.getNMSClass("IChatBaseComponent");
			Class<?> packetClass = NMSUtils.getNMSClass("PacketPlayOutChat");
			Constructor<?> constructor = packetClass.getConstructor(chatComponent);

			Object text = chatSerializer.getMethod("a", String.class).invoke(chatSerializer,message);
			Object packet = constructor.newInstance(text);

			Field field = packet.getClass().getDeclaredField("a");
			field.setAccessible(true);
			field.set(packet, text);

			NMSUtils.sendPacket(p, packet);

		} 
		catch (Exception ex) 
		{
			// Any reflection or packet failure is logged, and the message is not delivered.
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while sending JSON Message: " + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Checks if the Message is a Json Message.
	 * 
	 * @param message
	 * @return
	 */
	public static boolean isJSON(String message) {
		
		// Only the outer braces are checked, so an array message like the one this class builds
		// returns false.
		if(message.startsWith("{") && message.endsWith("}")) {
			return true;
		}
		
		return false;			
	}
	
	/**
	 * Creates a json String from a JsonMessageBuilder[]
	 * 
	 * @param message
	 * @return
	 */
	public static String toJsonString(JsonMessageBuilder[] message) {
		
		// Slot 0 holds an empty string, so two builders serialise as ["", {...}, {...}].
		Object[] objs = new Object[message.length+1];
		for(int i = 1; i < message.length+1; i++) {
			objs[i] = message[i-1];
		}
		objs[0] = "";
		
		return Core.getGson().toJson(objs);
	}
	
	/**
	 * Creates a json String form a JsonMessageBuilder
	 * 
	 * @param message
	 * @return
	 */
	public static String toJsonString(JsonMessageBuilder message) {
		return message.toJsonString();
	}
}

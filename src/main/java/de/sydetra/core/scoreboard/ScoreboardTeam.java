/*
 * Wraps one server-internal scoreboard team, reached entirely through reflection, and mirrors its
 * changes to every online client by building team packets. All teams share one static scoreboard
 * created on first construction, and a static map finds each team by name. Setters change the team
 * and then broadcast an update packet. Adding a member first takes the player out of any other
 * registered team, so a name is in at most one of them. Packet classes are looked up in the
 * package of each player's internal handle and sent through the connection's one-argument
 * sendPacket method.
 */
package de.sydetra.core.scoreboard;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.Validate;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

/**
 * A scoreboard team handled via NMS reflection. With that you can change the
 * nametag, too. The team is registered as a Listener.
 *
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ScoreboardTeam implements Listener {

	// Shared by every team; it is built by the first constructor call and reused afterwards.
	public static Object scoreboard = null;

	// The internal team object this wrapper reads and writes through reflection.
	private Object t;
	// Keyed by team name; a second team with the same name replaces the earlier entry.
	public static HashMap<String, ScoreboardTeam> teams = new HashMap<String, ScoreboardTeam>();

	public ScoreboardTeam(String name) throws Exception {
		if (scoreboard == null) {
			scoreboard = Class.forName(getPackageName() + ".Scoreboard").newInstance();
			scoreboard = scoreboard.getClass().getConstructor().newInstance();
		}

		// A null name fails here, before createTeam is called.
		Validate.notNull(name, "name cannot be null");
		t = getMethod(scoreboard.getClass(), "createTeam", new Class[] { name.getClass() }).invoke(scoreboard, new Object[] { name });

		teams.put(name, this);

		// Registers the team as a listener with the Core plugin on each construction.
		Bukkit.getPluginManager().registerEvents(this, Core.getInstance());
	}

	public String getName() throws Exception {
		return (String) getMethod(t.getClass(), "getName", new Class[] {}).invoke(t, new Object[] {});
	}

	public boolean getCanSeeFriendlyInvisibles() throws Exception {
		return ((Boolean) t.getClass().getMethod("canSeeFriendlyInvisibles", new Class<?>[] {}).invoke(t, new Object[] {})).booleanValue();
	}

	public String getDisplayName() throws Exception {
		return (String) t.getClass().getMethod("getDisplayName", new Class<?>[] {}).invoke(t, new Object[] {});
	}

	public String getPrefix() throws Exception {
		return (String) t.getClass().getMethod("getPrefix", new Class<?>[] {}).invoke(t, new Object[] {});
	}

	public String getSuffix() throws Exception {
		return (String) t.getClass().getMethod("getSuffix", new Class<?>[] {}).invoke(t, new Object[] {});
	}

	public void setCanSeeFriendlyInvisibles(boolean b) throws Exception {
		// Every setter pushes an update packet after the change, so online clients see the new
		// value.
		getMethod(t.getClass(), "setCanSeeFriendlyInvisibles", new Class[] { boolean.class }).invoke(t, new Object[] { Boolean.valueOf(b) });
		update();
	}

	public void setDisplayName(String name) throws Exception {
		getMethod(t.getClass(), "setDisplayName", new Class[] { String.class }).invoke(t, new Object[] { name });
		update();
	}

	public void setPrefix(String prefix) throws Exception {
		// prefix must not be null, because its runtime class selects the method to call; the same
		// holds for setSuffix.
		getMethod(t.getClass(), "setPrefix", new Class[] { prefix.getClass() }).invoke(t, new Object[] { prefix });
		update();
	}

	public void setSuffix(String suffix) throws Exception {
		getMethod(t.getClass(), "setSuffix", new Class[] { suffix.getClass() }).invoke(t, new Object[] { suffix });
		update();
	}

	public void addMember(String playerName) throws Exception {
		// An online player's name is replaced by the exact spelling the server knows.
		if (Bukkit.getPlayer(playerName) != null) {
			playerName = Bukkit.getPlayer(playerName).getName();
		}

		if (hasPlayer(playerName)) {
			return;
		}

		// Taking the name out of every other registered team first keeps a player in only one
		// team. This team never matches here, because the earlier hasPlayer check already
		// returned.
		for (ScoreboardTeam s : teams.values()) {
			if (s.hasPlayer(playerName)) {
				s.removeMember(playerName);
			}
		}

		getMethod(scoreboard.getClass(), "addPlayerToTeam", new Class[] { playerName.getClass(), this.getName().getClass() }).invoke(scoreboard, new Object[] { playerName, this.getName() });
		List<String> list = Arrays.asList(new String[] { playerName });
		// Action 3 with a one-name list tells clients to add that name to the team.
		sendToAll("PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), Collection.class, int.class }, new Object[] { t, list, Integer.valueOf(3) });
	}

	// Same steps as the String overload, starting from the player's name.
	public void addMember(Player p) throws Exception {
		String playerName = p.getName();
		if (Bukkit.getPlayer(playerName) != null) {
			playerName = Bukkit.getPlayer(playerName).getName();
		}

		if (hasPlayer(playerName)) {
			return;
		}

		for (ScoreboardTeam s : teams.values()) {
			if (s.hasPlayer(playerName)) {
				s.removeMember(playerName);
			}
		}

		getMethod(scoreboard.getClass(), "addPlayerToTeam", new Class[] { playerName.getClass(), this.getName().getClass() }).invoke(scoreboard, new Object[] { playerName, this.getName() });
		List<String> list = Arrays.asList(new String[] { playerName });
		sendToAll("PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), Collection.class, int.class }, new Object[] { t, list, Integer.valueOf(3) });
	}

	public void removeMember(String playerName) throws Exception {
		if (!hasPlayer(playerName)) {
			return;
		}

		getMethod(scoreboard.getClass(), "removePlayerFromTeam", new Class[] { playerName.getClass(), t.getClass() }).invoke(scoreboard, new Object[] { playerName, t });
		List<String> list = Arrays.asList(new String[] { playerName });
		// Action 4 with the one-name list removes that name from the team on clients.
		sendToAll("PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), Collection.class, int.class }, new Object[] { t, list, Integer.valueOf(4) });
	}

	public void removeMember(Player p) throws Exception {
		String playerName = p.getName();
		if (!hasPlayer(playerName)) {
			return;
		}

		getMethod(scoreboard.getClass(), "removePlayerFromTeam", new Class[] { playerName.getClass(), t.getClass() }).invoke(scoreboard, new Object[] { playerName, t });
		List<String> list = Arrays.asList(new String[] { playerName });
		sendToAll("PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), Collection.class, int.class }, new Object[] { t, list, Integer.valueOf(4) });
	}

	public boolean hasPlayer(String playerName) throws Exception {
		// True only when the scoreboard maps the name to this exact team object; a name in another
		// team or in none gives false.
		if ((getMethod(scoreboard.getClass(), "getPlayerTeam", new Class[] { playerName.getClass() }).invoke(scoreboard, new Object[] { playerName }) != null) && (getMethod(scoreboard.getClass(), "getPlayerTeam", new Class[] { playerName.getClass() }).invoke(scoreboard, new Object[] { playerName }) == t)) {
			return true;
		}
		return false;
	}

	public boolean hasPlayer(Player p) throws Exception {
		String playerName = p.getName();
		if ((getMethod(scoreboard.getClass(), "getPlayerTeam", new Class[] { playerName.getClass() }).invoke(scoreboard, new Object[] { playerName }) != null) && (getMethod(scoreboard.getClass(), "getPlayerTeam", new Class[] { playerName.getClass() }).invoke(scoreboard, new Object[] { playerName }) == t)) {
			return true;
		}
		return false;
	}

	public void update() {
		// Action 2 resends the team's settings to clients and leaves members as they are.
		sendToAll("PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), int.class }, new Object[] { t, Integer.valueOf(2) });
	}

	public static void sendToAll(String packetName, Class<?>[] constructorclasses, Object... constructor) {
		for (Player pl : Bukkit.getOnlinePlayers()) {
			// Failures are caught per player and logged, so one bad connection does not stop the
			// rest.
			try {
				sendPacket(getNMSPlayer(pl), packetName, constructorclasses, constructor);

			} catch (Exception ex) {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while sending ScoreboardTeam: " + ex.getMessage(), ex);
			}
		}
	}

	public void sendPlayer(Player p) {
		try {
			// Action 0 creates the team on this one client, for example for a player who was not
			// online when the team was made.
			sendPacket(getNMSPlayer(p), "PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), int.class }, new Object[] { t, Integer.valueOf(0) });

		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while sending ScoreboardTeam: " + ex.getMessage(), ex);
		}
	}

	public void remove() throws Exception {
		// The map entry is dropped by name, then the scoreboard team is removed, and action 1
		// deletes it on every online client.
		teams.remove(this.getName());
		getMethod(scoreboard.getClass(), "removeTeam", new Class[] { t.getClass() }).invoke(scoreboard, new Object[] { t });
		sendToAll("PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), int.class }, new Object[] { t, Integer.valueOf(1) });
	}

	public void remove(Player p) throws Exception {
		// Deletes the team on p's client only; the shared scoreboard and the teams map keep it.
		sendPacket(getNMSPlayer(p), "PacketPlayOutScoreboardTeam", new Class[] { t.getClass(), int.class }, new Object[] { t, Integer.valueOf(1) });
	}

	public static ScoreboardTeam getTeam(String name) {
		return teams.get(name);
	}

	public static ScoreboardTeam createNewTeam(String name) throws Exception {
		return new ScoreboardTeam(name);
	}

	public static Object getGameProfile(String uuid, String name) {
		try {
			Object gameprofile = null;
			try {
				// The String, String constructor is tried first. If it fails, the UUID, String one
				// is used with the id parsed by getUUIDFromString.
				gameprofile = Class.forName("net.minecraft.util.com.mojang.authlib.GameProfile").getConstructor(new Class<?>[] { String.class, String.class }).newInstance(new Object[] { uuid, name });
			} catch (Exception e) {
				gameprofile = Class.forName("net.minecraft.util.com.mojang.authlib.GameProfile").getConstructor(new Class<?>[] { UUID.class, String.class }).newInstance(new Object[] { getUUIDFromString(uuid), name });
			}
			return gameprofile;

		} catch (Exception ex) {
			// If both attempts fail, the failure is logged and null is returned.
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while getting GameProfile: " + ex.getMessage(), ex);
		}
		return null;
	}

	public static UUID getUUIDFromString(String uuid) {
		// Strings under 32 characters give null.
		if (uuid.length() < 32) {
			return null;
		}
		if (!uuid.contains("-")) {
			// An undashed id is split 8-4-4-4-12, so 0123456789abcdef0123456789abcdef becomes
			// 01234567-89ab-cdef-0123-456789abcdef; characters after the 32nd are dropped.
			uuid = uuid.substring(0, 8) + "-" + uuid.substring(8, 12) + "-" + uuid.substring(12, 16) + "-" + uuid.substring(16, 20) + "-" + uuid.substring(20, 32);
		}
		return UUID.fromString(uuid);
	}

	public static Object getNMSPlayer(Player p) throws Exception {
		// getHandle is looked up by name on the player's runtime class.
		return p.getClass().getMethod("getHandle").invoke(p);
	}

	public static void sendPacket(Object nmsPlayer, String packetName, Class<?>[] parameterclass, Object... parameters) throws Exception {
		// The packet class lives in the same package as the player's handle, and its constructor
		// is chosen by exact parameter classes.
		Object connection = nmsPlayer.getClass().getField("playerConnection").get(nmsPlayer);
		Object packet = Class.forName(nmsPlayer.getClass().getPackage().getName() + "." + packetName).getConstructor(parameterclass).newInstance(parameters);

		// The first public one-argument method named sendPacket, ignoring case, gets the packet.
		// If none matches, nothing is sent and no error is raised.
		for (Method m : connection.getClass().getMethods()) {
			if ((m.getParameterTypes().length == 1) && (m.getName().equalsIgnoreCase("sendPacket"))) {
				m.setAccessible(true);
				m.invoke(connection, new Object[] { packet });
				break;
			}
		}
	}

	// Broadcasts an already built packet; errors are logged per player, as in the other sendToAll.
	public static void sendToAll(Object packet) {
		for (Player p : Bukkit.getOnlinePlayers()) {
			try {
				sendPacket(getNMSPlayer(p), packet);

			} catch (Exception ex) {
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while sending ScoreboardTeam: " + ex.getMessage(), ex);
			}
		}
	}

	public static void sendPacket(Object nmsPlayer, Object packet) throws Exception {
		Object connection = nmsPlayer.getClass().getField("playerConnection").get(nmsPlayer);

		for (Method m : connection.getClass().getMethods()) {
			if ((m.getParameterTypes().length == 1) && (m.getName().equalsIgnoreCase("sendPacket"))) {
				m.setAccessible(true);
				m.invoke(connection, new Object[] { packet });
				break;
			}
		}
	}

	public static String getPackageName() {
		return "net.minecraft.server." + getVersion();
	}

	public static String getVersion() {
		// Takes the fourth part of the server class package, so org.bukkit.craftbukkit.v1_8_R3
		// yields v1_8_R3. Dots become commas first because split takes a regex.
		return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
	}

	public static Method getMethod(Class<?> klasse, String method, Class<?>... parameters) throws Exception {
		// Only public methods, inherited ones included, are found; setAccessible is then called on
		// the result.
		Method m = klasse.getMethod(method, parameters);
		m.setAccessible(true);
		return m;
	}

}

/*
 * Disguises an online player under another account's name and skin, as other clients see it. nick
 * fetches the target name's UUID and skin profile, writes the name and textures into the player's
 * live GameProfile, and rebuilds the player on each client: remove and destroy packets at once,
 * add and spawn packets 5 ticks later. init must run first, since it finds the packet classes and
 * action constants by reflection. Static maps hold the shared state: NickedNames gives each UUID's
 * current nick, RealNames the original name, and Nicks each nick's real name.
 */
package de.sydetra.core.nick;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.utils.GameProfileBuilder;
import de.sydetra.core.utils.NMSUtils;
import de.sydetra.core.uuid.MojangUUIDFetcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class NickAPI{

	private static Class<?> PacketPlayOutPlayerInfo;
	private static Class<?> PacketPlayOutNamedEntitySpawn;
	private static Class<?> PacketPlayOutEntityDestroy;

	/**
	 * Taken in init as index 1 of PacketPlayOutPlayerInfo.getClasses(); its enum constants supply
	 * the add and remove actions.
	 */
	private static Class<?> PacketPlayOutPlayerInfoActionClass;
	private static List<Object> PacketPlayOutPlayerInfoEnums;
	private static Enum<?> addPlayerAction;
	private static Enum<?> removePlayerAction;

	private static Constructor<?> PacketPlayOutPlayerInfoRemoveConstructor;
	private static Constructor<?> PacketPlayOutPlayerInfoAddConstructor;
	/**
	 * Overwritten with the server-side handle of whichever player was last nicked or refreshed;
	 * each call reads it right after setting it, before building the spawn packet.
	 */
	private static Object Handle;

	private static Class<?> PacketPlayOutPlayerInfoRemoveEntryClass;
	private static Constructor<?> PacketPlayOutPlayerInfoRemoveEntryConstructor;
	/**
	 * Rebuilt on every nick and refresh; each packet keeps its own list holding the entry, so a
	 * later call replacing this field leaves packets already built unchanged.
	 */
	private static Object PacketPlayOutPlayerInfoRemoveEntry;

	private static Class<?> PacketPlayOutPlayerInfoAddEntryClass;
	private static Constructor<?> PacketPlayOutPlayerInfoAddEntryConstructor;
	private static Object PacketPlayOutPlayerInfoAddEntry;

	private static Constructor<?> PacketPlayOutNamedEntitySpawnConstructor;

	private static Constructor<?> PacketPlayOutEntityDestroyConstructor;

	private static Class<?> IChatBaseComponent;
	/**
	 * Also used for its runtime class when the entry constructor is looked up, so it has to be set
	 * before getConstructor runs in nick and refresh.
	 */
	private static Object GameMode;

	/**
	 * Holds the UUID and current nick of each nicked player; isNicked tests this map. During
	 * unnick it briefly holds the real name, until the entry is removed.
	 */
	private static Map<UUID, String> NickedNames = new HashMap<UUID, String>();
	/**
	 * Filled only on a player's first nick, so it keeps the original name however often the player
	 * is renamed.
	 */
	private static Map<UUID, String> RealNames = new HashMap<UUID, String>();
	private static Map<UUID, String> RealSignatures = new HashMap<UUID, String>();
	private static Map<UUID, String> NickedSignatures = new HashMap<UUID, String>();
	private static Map<UUID, String> RealValues = new HashMap<UUID, String>();
	private static Map<UUID, String> NickedValues = new HashMap<UUID, String>();
	/**
	 * Maps each nick in use to the real name of the player wearing it. nick uses its keys to
	 * refuse a taken nick, and refresh uses its values to find the players.
	 */
	private static Map<String, String> Nicks = new HashMap<>();

	/**
	 * Reflective access to GameProfile's name field, used to rename the player's live profile in
	 * place.
	 */
	private static Field nameField = NMSUtils.getField(GameProfile.class, "name");

	/**
	 * Must run before nick or refresh, which use the classes and constructors found here. Errors
	 * are only logged, and the fields stay null.
	 */
	public static void init(){
		try{
			NickAPI.PacketPlayOutPlayerInfo = NMSUtils.getNMSClass("PacketPlayOutPlayerInfo");
			NickAPI.PacketPlayOutNamedEntitySpawn = NMSUtils.getNMSClass("PacketPlayOutNamedEntitySpawn");
			NickAPI.PacketPlayOutEntityDestroy = NMSUtils.getNMSClass("PacketPlayOutEntityDestroy");
			NickAPI.IChatBaseComponent = NMSUtils.getNMSClass("IChatBaseComponent");

			// Index 1 of getClasses() is taken as the action enum, and index 0 below as the entry
			// class.
			NickAPI.PacketPlayOutPlayerInfoActionClass = PacketPlayOutPlayerInfo.getClasses()[1];

			NickAPI.PacketPlayOutPlayerInfoEnums = Arrays.asList(PacketPlayOutPlayerInfoActionClass.getEnumConstants());

			// addPlayerAction, constant 0, becomes the action of PlayerInfoAdd. removePlayerAction,
			// constant 4, becomes the action of PlayerInfoRemove.
			NickAPI.addPlayerAction = (Enum<?>) PacketPlayOutPlayerInfoEnums.get(0);
			NickAPI.removePlayerAction = (Enum<?>) PacketPlayOutPlayerInfoEnums.get(4);

			// Each nick and refresh builds its own packets with these, so a delayed send carries
			// that call's packets.
			NickAPI.PacketPlayOutPlayerInfoRemoveConstructor = PacketPlayOutPlayerInfo.getConstructor();
			// Both fields hold the same no-argument constructor; each packet's action and entry
			// list are filled in later by reflection.
			NickAPI.PacketPlayOutPlayerInfoAddConstructor = PacketPlayOutPlayerInfo.getConstructor();

			NickAPI.PacketPlayOutPlayerInfoRemoveEntryClass = PacketPlayOutPlayerInfo.getClasses()[0];
		}catch(Exception ex){
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while loading NickAPI: " + ex.getMessage(), ex);
		}
	}

	/**
	 * Nicks with unnick false, so a nick already in Nicks is refused.
	 */
	public static void nick(Player player, String toNick){
		nick(player, toNick, false);
	}

	/**
	 * The UUID and skin lookups come first, so a name that cannot be looked up throws before any
	 * map or profile is touched. After that, the name and textures are written into the live
	 * profile, the packets are built from that profile, and NickedNames is updated last, only if
	 * nothing threw.
	 */
	@SuppressWarnings({
										"unchecked",
										"rawtypes"
	})
	public static void nick(Player player, String toNick, boolean unnick){
		
		// A nick already held by anyone is refused unless unnick is set.
		if(!unnick && getNicks().containsKey(toNick))
			return;

		try{
			String toUUID = MojangUUIDFetcher.getUUID(toNick).toString();
			GameProfile skinProfile = GameProfileBuilder.fetch(UUID.fromString(toUUID));

			// Stored once the lookups have succeeded. The real name is stored only on the first
			// nick, so nicking again keeps the original name.
			if(!unnick && !getRealNames().containsKey(player.getUniqueId())){
				getRealNames().put(player.getUniqueId(), player.getName());
			}

			// A player nicked before gives up the old nick; the new one maps to the real name.
			if(!unnick && !getNicks().containsKey(toNick)){
				// Example: Steve nicked as Alex and then as Bob: Nicks goes from {Alex=Steve} to
				// {Bob=Steve}. On a first nick there is no entry in NickedNames, so remove(null)
				// finds nothing.
				getNicks().remove(getNickedNames().get(player.getUniqueId()));
				getNicks().put(toNick, getRealNames().get(player.getUniqueId()));
			}

			// New packet objects on every call, so the delayed task below sends this call's
			// packets even if another nick runs in between.
			Object PlayerInfoRemove = PacketPlayOutPlayerInfoRemoveConstructor.newInstance();
			Object PlayerInfoAdd = PacketPlayOutPlayerInfoAddConstructor.newInstance();

			NMSUtils.setDisplayName(player, toNick);

			// The profile object itself is changed, not a copy, so the packets built from it below
			// carry the nick.
			NickAPI.Handle = NMSUtils.getHandle(player);
			GameProfile profile = NMSUtils.getGameProfile(player);
			nameField.set(profile, toNick);

			int ping = NMSUtils.getPing(player);

			NickAPI.GameMode = NMSUtils.getGameMode(player);

			NMSUtils.setValue(skinProfile, "id", player.getUniqueId());
			NMSUtils.setValue(skinProfile, "name", toNick);
			Collection<Property> props = skinProfile.getProperties().get("textures");

			// Only the textures entries are taken from the fetched profile; removeAll first keeps
			// the player's old textures from mixing with the new ones.
			profile.getProperties().removeAll("textures");
			profile.getProperties().putAll("textures", props);

			NickAPI.PacketPlayOutPlayerInfoRemoveEntryClass = PacketPlayOutPlayerInfo.getClasses()[0];
			NickAPI.PacketPlayOutPlayerInfoRemoveEntryConstructor =
										 NickAPI.PacketPlayOutPlayerInfoRemoveEntryClass.getConstructor(NickAPI.PacketPlayOutPlayerInfo,
																																											GameProfile.class, int.class, GameMode.getClass(), NickAPI.IChatBaseComponent);

			// The remove entry gets ping -1 and null for game mode and display name, because a
			// remove action only has to identify the player by profile.
			NickAPI.PacketPlayOutPlayerInfoRemoveEntry = NickAPI.PacketPlayOutPlayerInfoRemoveEntryConstructor.newInstance(PlayerInfoRemove, profile, -1, null, null);

			// Field a is set to the action and field b to a one-entry list; the no-argument
			// constructor leaves both unset.
			NMSUtils.setValue(PlayerInfoRemove, "a", removePlayerAction);
			NMSUtils.setValue(PlayerInfoRemove, "b", Arrays.asList(NickAPI.PacketPlayOutPlayerInfoRemoveEntry));

			NickAPI.PacketPlayOutPlayerInfoAddEntryClass = PacketPlayOutPlayerInfo.getClasses()[0];
			NickAPI.PacketPlayOutPlayerInfoAddEntryConstructor =
										 NickAPI.PacketPlayOutPlayerInfoAddEntryClass.getConstructor(NickAPI.PacketPlayOutPlayerInfo,
																																											GameProfile.class, int.class, GameMode.getClass(), NickAPI.IChatBaseComponent);

			NickAPI.PacketPlayOutPlayerInfoAddEntry =
							NickAPI.PacketPlayOutPlayerInfoAddEntryConstructor.newInstance(PlayerInfoAdd, profile, ping, NickAPI.GameMode, null);

			NMSUtils.setValue(PlayerInfoAdd, "a", addPlayerAction);
			NMSUtils.setValue(PlayerInfoAdd, "b", Arrays.asList(NickAPI.PacketPlayOutPlayerInfoAddEntry));
			// The spawn constructor's parameter is the handle's superclass, so it is looked up
			// from the handle's runtime class.
			NickAPI.PacketPlayOutNamedEntitySpawnConstructor =
										 NickAPI.PacketPlayOutNamedEntitySpawn.getConstructor(NickAPI.Handle.getClass().getSuperclass());
			Object PlayerSpawnPacket = NickAPI.PacketPlayOutNamedEntitySpawnConstructor.newInstance(NickAPI.Handle);

			// The int[] is wrapped in an Object[] so that newInstance gets it as the one
			// constructor argument.
			NickAPI.PacketPlayOutEntityDestroyConstructor = NickAPI.PacketPlayOutEntityDestroy.getConstructor(int[].class);
			Object PlayerDestroyPacket =
							NickAPI.PacketPlayOutEntityDestroyConstructor.newInstance(new Object[]{ new int[]{ player.getEntityId()}});

			// Every online player, the nicked one included, drops the old tab entry and the old
			// entity at once.
			for(Player pl : Bukkit.getOnlinePlayers()){
				NMSUtils.sendPacket(pl, PlayerInfoRemove);
				NMSUtils.sendPacket(pl, PlayerDestroyPacket);
			}

			// 5 ticks later, about a quarter second at 20 ticks per second and off the main
			// thread, everyone gets the add entry. The nicked player is not sent the spawn packet,
			// so no entity of himself appears on his own client.
			Bukkit.getScheduler().runTaskLaterAsynchronously(Core.getInstance(), () -> {
				for(Player pl : Bukkit.getOnlinePlayers()){
					NMSUtils.sendPacket(pl, PlayerInfoAdd);
					if(pl == player)
						continue;
					NMSUtils.sendPacket(pl, PlayerSpawnPacket);
				}
			}, 5L);

			// Reached only when every step has succeeded; with unnick set, this records the real
			// name, and unnick then removes the entry.
			getNickedNames().put(player.getUniqueId(), toNick);
		}catch(Exception ex){
			Core.getInstance().getCoreLogger()
						.log(RLogger.Priority.WARNING, "Error while nicking Player (" + player.getName() + "): " + ex.getMessage(), ex);
		}
	}

	/**
	 * Sends one viewer the current nick of every online nicked player. Each entry in Nicks is
	 * turned back into a player through its real name, and offline targets are skipped. The
	 * target's profile is renamed and given the skin again before the packets are built. A failure
	 * on one target is logged and the loop goes on with the rest.
	 */
	@SuppressWarnings("unchecked")
	public static void refresh(Player player){
		if(getNicks() == null || getNicks().isEmpty()){
			return;
		}
		for(String nick : getNicks().keySet()){

			Player target = Bukkit.getPlayer(getNicks().get(nick));
			if(target == null || !target.isOnline())
				continue;

			// Each target gets its own try, so one failed lookup leaves the other nicks still
			// shown.
			try{
				String toUUID = MojangUUIDFetcher.getUUID(nick).toString();
				Object PlayerInfoRemove = PacketPlayOutPlayerInfoRemoveConstructor.newInstance();
				Object PlayerInfoAdd = PacketPlayOutPlayerInfoAddConstructor.newInstance();

				NMSUtils.setDisplayName(target, nick);

				NickAPI.Handle = NMSUtils.getHandle(target);
				GameProfile profile = NMSUtils.getGameProfile(target);
				nameField.set(profile, nick);

				int ping = NMSUtils.getPing(target);

				NickAPI.GameMode = NMSUtils.getGameMode(target);

				GameProfile skinProfile = GameProfileBuilder.fetch(UUID.fromString(toUUID));
				NMSUtils.setValue(skinProfile, "id", target.getUniqueId());
				NMSUtils.setValue(skinProfile, "name", nick);
				Collection<Property> props = skinProfile.getProperties().get("textures");

				profile.getProperties().removeAll("textures");
				profile.getProperties().putAll("textures", props);

				NickAPI.PacketPlayOutPlayerInfoRemoveEntryClass = PacketPlayOutPlayerInfo.getClasses()[0];
				NickAPI.PacketPlayOutPlayerInfoRemoveEntryConstructor =
												 NickAPI.PacketPlayOutPlayerInfoRemoveEntryClass.getConstructor(	NickAPI.PacketPlayOutPlayerInfo,
																																															 GameProfile.class, int.class,
																																															 GameMode.getClass(), NickAPI.IChatBaseComponent);

				NickAPI.PacketPlayOutPlayerInfoRemoveEntry =
								NickAPI.PacketPlayOutPlayerInfoRemoveEntryConstructor.newInstance(PlayerInfoRemove, profile, -1, null, null);

				NMSUtils.setValue(PlayerInfoRemove, "a", removePlayerAction);
				NMSUtils.setValue(PlayerInfoRemove, "b", Arrays.asList(NickAPI.PacketPlayOutPlayerInfoRemoveEntry));

				NickAPI.PacketPlayOutPlayerInfoAddEntryClass = PacketPlayOutPlayerInfo.getClasses()[0];
				NickAPI.PacketPlayOutPlayerInfoAddEntryConstructor =
												 NickAPI.PacketPlayOutPlayerInfoAddEntryClass.getConstructor(	NickAPI.PacketPlayOutPlayerInfo,
																																															 GameProfile.class, int.class,
																																															 GameMode.getClass(), NickAPI.IChatBaseComponent);

				NickAPI.PacketPlayOutPlayerInfoAddEntry =
								NickAPI.PacketPlayOutPlayerInfoAddEntryConstructor.newInstance(PlayerInfoAdd, profile, ping, NickAPI.GameMode, null);

				NMSUtils.setValue(PlayerInfoAdd, "a", addPlayerAction);
				NMSUtils.setValue(PlayerInfoAdd, "b", Arrays.asList(NickAPI.PacketPlayOutPlayerInfoAddEntry));
				NickAPI.PacketPlayOutNamedEntitySpawnConstructor =
												 NickAPI.PacketPlayOutNamedEntitySpawn.getConstructor(NickAPI.Handle.getClass().getSuperclass());
				Object PlayerSpawnPacket = NickAPI.PacketPlayOutNamedEntitySpawnConstructor.newInstance(NickAPI.Handle);

				NickAPI.PacketPlayOutEntityDestroyConstructor = NickAPI.PacketPlayOutEntityDestroy.getConstructor(int[].class);
				Object PlayerDestroyPacket =
								NickAPI.PacketPlayOutEntityDestroyConstructor.newInstance(new Object[]{ new int[]{ target.getEntityId()}});

				// Unlike nick, only the viewer gets these packets, and the spawn is sent to him
				// even when he is the target.
				NMSUtils.sendPacket(player, PlayerInfoRemove);
				NMSUtils.sendPacket(player, PlayerDestroyPacket);

				// Same 5-tick delay as in nick, so the viewer handles the remove and destroy
				// before the add and spawn arrive.
				Bukkit.getScheduler().runTaskLaterAsynchronously(Core.getInstance(), () -> {
					NMSUtils.sendPacket(player, PlayerInfoAdd);
					NMSUtils.sendPacket(player, PlayerSpawnPacket);
				}, 5L);
			}catch(Exception ex){
				Core.getInstance().getCoreLogger()
							.log(RLogger.Priority.WARNING, "Error while refreshing Nicked Player (" + player.getName() + "): " + ex.getMessage(), ex);
			}
		}
	}

	public static void unnickAll(){
		if(getNickedNames() == null || getNickedNames().isEmpty()){
			return;
		}
		// iterate over a copy, unnick() removes entries from the map
		for(UUID uuid : new ArrayList<>(getNickedNames().keySet())){
			Player player = Bukkit.getPlayer(uuid);
			// Offline players are skipped, so their entries stay in every map.
			if(player == null || !player.isOnline())
				continue;
			unnick(player);
		}
	}

	/**
	 * Reverts by nicking back to the stored real name with unnick set, which skips the in-use
	 * check. All data stored for the UUID is then dropped, unless the player still shows the nick.
	 */
	public static void unnick(Player player){
		UUID uuid = player.getUniqueId();
		if(getNickedNames().containsKey(uuid)){
			// read before nick() below overwrites the entry with the real name
			final String nick = getNickedNames().get(uuid);
			nick(player, getRealNames().get(uuid), true);
			// A failed lookup leaves the profile on the nick: the player stays nicked
			if(!NMSUtils.getGameProfile(player).getName().equals(getRealNames().get(uuid)))
				return;
			
			// Example: Steve nicked as Alex. Once the revert leaves the profile named Steve, Alex
			// leaves Nicks and Steve's UUID leaves every per-player map.
			if(getNicks().containsKey(nick))
				getNicks().remove(nick);
						
			if(getNickedSignatures().containsKey(uuid))
				getNickedSignatures().remove(uuid);

			if(getNickedValues().containsKey(uuid))
				getNickedValues().remove(uuid);

			if(getRealNames().containsKey(uuid))
				getRealNames().remove(uuid);

			if(getRealSignatures().containsKey(uuid))
				getRealSignatures().remove(uuid);
			
			if(getRealValues().containsKey(uuid))
				getRealValues().remove(uuid);

			getNickedNames().remove(uuid);
		}
	}

	/**
	 * Works on the server's main scoreboard. The team is created the first time it is used.
	 */
	public static void addNameToScoreboard(String name, String teamName, String prefix){
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

		Team team = scoreboard.getTeam(teamName);

		if(team == null){
			team = scoreboard.registerNewTeam(teamName);
		}

		// The prefix is set again on every call, so all entries of the team show the prefix passed
		// in last.
		team.setPrefix(prefix);
		team.addEntry(name);

	}

	/**
	 * Nothing happens when the team does not exist.
	 */
	public static void removeNameFromScoreboard(String name, String teamName){
		Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

		Team team = scoreboard.getTeam(teamName);

		if(team == null)
			return;

		// The team stays registered after its last entry is removed.
		team.removeEntry(name);
	}

	/**
	 * These getters return the live maps themselves, so changes made by callers act directly on
	 * the shared nick state.
	 */
	public static Map<UUID, String> getNickedNames(){
		return NickedNames;
	}

	public static Map<UUID, String> getRealNames(){
		return RealNames;
	}

	public static Map<UUID, String> getRealSignatures(){
		return RealSignatures;
	}

	public static Map<UUID, String> getNickedSignatures(){
		return NickedSignatures;
	}

	public static Map<UUID, String> getNickedValues(){
		return NickedValues;
	}

	public static Map<UUID, String> getRealValues(){
		return RealValues;
	}
	
	public static Map<String, String> getNicks(){
		return Nicks;
	}
	
	/**
	 * True from a successful nick until unnick removes the entry.
	 */
	public static boolean isNicked(UUID uuid){
	  return getNickedNames().containsKey(uuid);
  }
}

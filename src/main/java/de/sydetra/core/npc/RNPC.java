/*
 * Creates a player-like entity with a game profile at a location and builds three packets for it
 * once, in the constructor: player-info, named-entity spawn and entity destroy. spawn and despawn
 * only resend those prebuilt packets, so later changes to the stored location are not reflected. A
 * failure during construction is logged as a warning and leaves the packets not yet built as null.
 */
package de.sydetra.core.npc;

import com.mojang.authlib.GameProfile;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.utils.NMSUtils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class RNPC {

	/**
	 * Enum class nested in the player-info packet. buildInfoPacket uses its first declared
	 * constant.
	 */
	private static Class<?> playerInfoActionClass = NMSUtils.getNMSClass("PacketPlayOutPlayerInfo$EnumPlayerInfoAction");

	private Integer entityID;
	private Location location;
	private String name;
	private UUID uuid;

	private Object npc;
	private Object spawnPacket;
	private Object despawnPacket;
	private Object infoPacket;

	public RNPC(String name, Location location) {
		this(name, UUID.randomUUID(), location);
	}

	public RNPC(String name, UUID uuid, Location location) {
		try {
			this.name = name;
			this.uuid = uuid;
			this.location = location;

			NMSUtils.getServer(Bukkit.getServer());
			Object nmsWorld = NMSUtils.getHandle(location.getWorld());

			npc = NMSUtils.getNMSClass("EntityHuman").getConstructor(NMSUtils.getNMSClass("World"), GameProfile.class).newInstance(nmsWorld, new GameProfile(this.uuid, this.name));
			// getMethod finds public methods on the runtime class, including inherited ones.
			npc.getClass().getMethod("setLocation", double.class, double.class, double.class, float.class, float.class).invoke(npc, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());

			spawnPacket = buildSpawnPacket();
			// Must run before buildDespawnPacket, which needs this id. If it were still null, the
			// unboxing would fail there and that method would log and return null.
			entityID = ((Integer) NMSUtils.getValue(spawnPacket, "a")).intValue();

			despawnPacket = buildDespawnPacket();

			infoPacket = buildInfoPacket();
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while loading NPC (" + uuid.toString() + "): " + ex.getMessage(), ex);
		}
	}

	private Object buildSpawnPacket() {
		try {
			// getConstructor matches parameter types exactly, so the packet must declare a
			// constructor for npc's runtime class.
			return NMSUtils.getNMSClass("PacketPlayOutNamedEntitySpawn").getConstructor(npc.getClass()).newInstance(npc);
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while building SpawnPacket for NPC (" + uuid.toString() + "): " + ex.getMessage(), ex);
			return null;
		}
	}

	private Object buildDespawnPacket() {
		try {
			return NMSUtils.getNMSClass("PacketPlayOutEntityDestroy").getConstructor(int[].class).newInstance(new int[] { entityID });
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while building DespawnPacket for NPC (" + uuid.toString() + "): " + ex.getMessage(), ex);
			return null;
		}
	}

	private Object buildInfoPacket() {
		try {
			return NMSUtils.getNMSClass("PacketPlayOutPlayerInfo").getConstructor(playerInfoActionClass, npc.getClass()).newInstance(playerInfoActionClass.getEnumConstants()[0], npc);
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while building InfoPacket for NPC (" + uuid.toString() + "): " + ex.getMessage(), ex);
			return null;
		}
	}

	/**
	 * Sends the info packet first and the spawn packet second. Both were built once in the
	 * constructor, and a packet whose build failed is passed on as null.
	 */
	public void spawn() {
		NMSUtils.sendPacket(infoPacket);
		NMSUtils.sendPacket(spawnPacket);
	}

	public void despawn() {
		NMSUtils.sendPacket(despawnPacket);
	}
}

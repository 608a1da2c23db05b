/*
 * Builds server-side entities (armor stands, wither skulls, slimes) and the packets that spawn,
 * move or update them, using reflection on classes looked up by name once when the class loads. A
 * typical path creates an entity with a build method, places it with updateEntityLocation, adjusts
 * it with setupArmorStand or data-watcher values, and then wraps it in a spawn, teleport or
 * metadata packet. Field names and setter choices depend on NMSVersion.getCurrentVersion()
 * compared against 1.9 or 1.10. An UNKNOWN server version counts as older than every release, so
 * it takes the pre-1.9 branches.
 */
package de.sydetra.core.nms;

import de.sydetra.core.utils.AccessUtils;
import de.sydetra.core.utils.NMSUtils;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;

public class NMSEntitys {

	/**
	 * Classes are resolved by simple name through NMSUtils once, at class load, and every method
	 * below shares them.
	 */
	private static Class<?> PacketPlayOutEntityTeleport = NMSUtils.getNMSClass("PacketPlayOutEntityTeleport");
	private static Class<?> PacketPlayOutSpawnEntityLiving = NMSUtils.getNMSClass("PacketPlayOutSpawnEntityLiving");
	private static Class<?> PacketPlayOutSpawnEntity = NMSUtils.getNMSClass("PacketPlayOutSpawnEntity");
	private static Class<?> PacketPlayOutEntityMetadata = NMSUtils.getNMSClass("PacketPlayOutEntityMetadata");
	
	private static Class<?> EntityLiving = NMSUtils.getNMSClass("EntityLiving");
	private static Class<?> EntityArmorStand = NMSUtils.getNMSClass("EntityArmorStand");
	private static Class<?> World = NMSUtils.getNMSClass("World");
	private static Class<?> Entity = NMSUtils.getNMSClass("Entity");
	private static Class<?> EntitySlime = NMSUtils.getNMSClass("EntitySlime");
	private static Class<?> EntityWitherSkull = NMSUtils.getNMSClass("EntityWitherSkull");
	private static Class<?> datawatcher = NMSUtils.getNMSClass("DataWatcher");
	
	/**
	 * Places the stand at loc's coordinates. A null name skips setCustomName. The name tag is
	 * shown only for a non-null, non-empty name, so an empty name is stored but hidden. Reflection
	 * failures propagate to the caller.
	 */
	public static Object buildEntityArmorStand(Object world, Location loc, String name) throws Exception {
		final Object armorStand = EntityArmorStand.getConstructor(World).newInstance(world);

		updateEntityLocation(armorStand, loc);
		
		if (name != null)
			Entity.getDeclaredMethod("setCustomName", String.class).invoke(armorStand, name);

		Entity.getDeclaredMethod("setCustomNameVisible", boolean.class).invoke(armorStand, name != null && !name.isEmpty());
		return armorStand;
	}
	
	/**
	 * Unlike the armor-stand builder, any failure here is swallowed and null is returned, so
	 * callers must check the result.
	 */
	public static Object buildEntityWitherSkull(Object world, Location loc) {
		try {
			Object witherSkull = EntityWitherSkull.getConstructor(World).newInstance(world);
			updateEntityLocation(witherSkull, loc);
			return witherSkull;
		} catch (Exception ex) {
			return null;
		}
	}
	
	/**
	 * Changes the given stand in place and returns the same object, so it can be chained after
	 * buildEntityArmorStand.
	 */
	public static Object setupArmorStand(Object armorStand) throws Exception {
		EntityArmorStand.getDeclaredMethod("setInvisible", boolean.class).invoke(armorStand, true);
		EntityArmorStand.getDeclaredMethod("setSmall", boolean.class).invoke(armorStand, true);
		EntityArmorStand.getDeclaredMethod("setArms", boolean.class).invoke(armorStand, false);

		// Before v1_10_R1, gravity is turned off with setGravity(false) on the armor stand; from
		// v1_10_R1 on, it uses Entity.setNoGravity(true). Note that the boolean is inverted
		// between the two calls.
		if (NMSVersion.getCurrentVersion().isOlderThan(NMSVersion.v1_10_R1)) {
			EntityArmorStand.getDeclaredMethod("setGravity", boolean.class).invoke(armorStand, false);
		} else {
			Entity.getDeclaredMethod("setNoGravity", boolean.class).invoke(armorStand, true);
		}

		EntityArmorStand.getDeclaredMethod("setBasePlate", boolean.class).invoke(armorStand, false);
		return armorStand;
	}
	
	/**
	 * Writes only the x, y and z fields, so yaw and pitch from loc are dropped here; only
	 * buildTeleportPacket carries them.
	 */
	public static Object updateEntityLocation(Object entity, Location loc) throws Exception {
		Entity.getDeclaredField("locX").set(entity, loc.getX());
		Entity.getDeclaredField("locY").set(entity, loc.getY());
		Entity.getDeclaredField("locZ").set(entity, loc.getZ());
		return entity;
	}
	
	/**
	 * Builds the living-entity spawn packet from the stand's current fields, then writes 30 into a
	 * version-dependent int field after the constructor has run.
	 */
	public static Object buildArmorStandSpawnPacket(Object armorStand) throws Exception {
		Object spawnPacket = PacketPlayOutSpawnEntityLiving.getConstructor(EntityLiving).newInstance(armorStand);

		// Field b before 1.9, c afterwards, is set to 30.
		AccessUtils.setAccessible(NMSVersion.getCurrentVersion().isOlderThan(NMSVersion.v1_9_R1) ? PacketPlayOutSpawnEntityLiving.getDeclaredField("b") : PacketPlayOutSpawnEntityLiving.getDeclaredField("c")).setInt(spawnPacket, 30);

		AccessUtils.setAccessible(PacketPlayOutSpawnEntityLiving.getDeclaredField("a"));
		return spawnPacket;
	}
	
	/**
	 * Returns null instead of throwing when the constructor lookup or call fails.
	 */
	public static Object buildSlimeSpawnPacket(Object slime) {
		Object packet;
		try {
			packet = PacketPlayOutSpawnEntityLiving.getConstructor(EntityLiving).newInstance(slime);
		} catch (Exception ex) {
			return null;
		}

		return packet;
	}

	/**
	 * Creates an empty teleport packet and fills its fields directly, so only the entity id is
	 * needed, not the entity itself.
	 */
	public static Object buildTeleportPacket(int id, Location loc, boolean onGround, boolean heightCorrection) throws Exception {
		Object packet = PacketPlayOutEntityTeleport.newInstance();
		AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("a")).set(packet, id);

		// The position changes in 1.9.
		if (NMSVersion.getCurrentVersion().isOlderThan(NMSVersion.v1_9_R1)) {
			// Before 1.9, coordinates are stored as ints, scaled by 32 and truncated toward zero:
			// x = 10.5 becomes 336, and x = -0.02 becomes 0.
			AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("b")).set(packet, (int) (loc.getX() * 32.0));
			AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("c")).set(packet, (int) (loc.getY() * 32.0));
			AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("d")).set(packet, (int) (loc.getZ() * 32.0));
		} else {
			// From 1.9 on, the raw doubles are stored and onGround goes into field g; before 1.9,
			// onGround is ignored.
			AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("b")).set(packet, loc.getX());
			AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("c")).set(packet, loc.getY());
			AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("d")).set(packet, loc.getZ());
			AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("g")).set(packet, onGround);
		}

		// The yaw and pitch also has to be set.
		AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("e")).set(packet, (byte) (int) (loc.getYaw() * 256.0F / 360.0F));
		// The angle maps 360 degrees onto 256 steps. A pitch of 90 becomes 64, and 270 becomes
		// 192, which the byte cast turns into -64.
		AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("f")).set(packet, (byte) (int) (loc.getPitch() * 256.0F / 360.0F));
		return packet;
	}
	
	/**
	 * Writes two data-watcher entries, index 0 for the flag byte and index 16 for the size, before
	 * any spawn packet is made from the slime. For the size, 0 becomes 1, 250 becomes 100 and 4
	 * stays 4.
	 */
	public static Object buildEntitySlime(Object world, Location loc, int size) throws Exception {
		Object slime = EntitySlime.getConstructor(World).newInstance(world);
		updateEntityLocation(slime, loc);

		// Set the entity flag byte to 0x20.
		Object dataWatcher = AccessUtils.setAccessible(Entity.getDeclaredField("datawatcher")).get(slime);
		NMSDataWatcher.setValue(dataWatcher, 0, NMSDataWatcher.V1_9.ValueType.ENTITY_FLAG, (byte) 0x20);

		// Set the slime size, clamped to 1..100.
		NMSDataWatcher.setValue(dataWatcher, 16, NMSDataWatcher.V1_9.ValueType.ENTITY_SLIME_SIZE, size > 100 ? 100 : (size < 1) ? 1 : size);
		return slime;
	}
	
	/**
	 * Uses the generic entity spawn packet with the type id of EntityType.WITHER_SKULL, then
	 * writes 66 into field j or k depending on the version.
	 */
	public static Object buildWitherSkullSpawnPacket(Object skull) throws Exception {
		// Build a regular spawn packet.
		Object spawnPacketSkull = PacketPlayOutSpawnEntity.getConstructor(Entity, int.class).newInstance(skull, EntityType.WITHER_SKULL.getTypeId());

		// Field j before 1.9, k afterwards, is set to 66.
		if (NMSVersion.getCurrentVersion().isOlderThan(NMSVersion.v1_9_R1)) {
			AccessUtils.setAccessible(PacketPlayOutSpawnEntity.getDeclaredField("j")).set(spawnPacketSkull, 66);
		} else {
			AccessUtils.setAccessible(PacketPlayOutSpawnEntity.getDeclaredField("k")).set(spawnPacketSkull, 66);
		}
		return spawnPacketSkull;
	}
	
	/**
	 * Changes the caller's data watcher in place, so the flag byte at index 0 stays set after this
	 * returns. The same watcher is then wrapped in a metadata packet for the given id.
	 */
	public static Object buildSkullMetaPacket(int id, Object dataWatcher) throws Exception {
		// Set the entity flag byte to 0x20.
		NMSDataWatcher.setValue(dataWatcher, 0, NMSDataWatcher.V1_9.ValueType.ENTITY_FLAG, (byte) 0x20);

		// Build the metadata packet.
		Object packet = PacketPlayOutEntityMetadata.getConstructor(int.class, datawatcher, boolean.class).newInstance(id, dataWatcher, true);
		return packet;
	}
}

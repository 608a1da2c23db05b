/*
 * Builds armor stand entities and their spawn and teleport packets by reflection on the server's
 * internal classes. The class handles are resolved once when the class loads. A caller builds a
 * stand with buildEntityArmorStand, may apply setupArmorStand, and then wraps it with
 * buildArmorStandSpawnPacket. buildTeleportPacket moves an entity given only its id. Field names
 * and the position format depend on whether NMSVersion reports the server as older than 1_9_R1 or
 * 1_10_R1.
 */
package de.sydetra.core.utils;

import org.bukkit.Location;

public class NMSEntitys {
    /**
     * Resolved once, through NMSUtils.getNMSClass, when the class is initialised. Every method
     * below uses these handles.
     */
    private static Class<?> PacketPlayOutEntityTeleport = NMSUtils.getNMSClass("PacketPlayOutEntityTeleport");
    private static Class<?> PacketPlayOutSpawnEntityLiving = NMSUtils.getNMSClass("PacketPlayOutSpawnEntityLiving");
    private static Class<?> EntityLiving = NMSUtils.getNMSClass("EntityLiving");
    private static Class<?> EntityArmorStand = NMSUtils.getNMSClass("EntityArmorStand");
    private static Class<?> World = NMSUtils.getNMSClass("World");
    private static Class<?> Entity = NMSUtils.getNMSClass("Entity");

	public static Object buildEntityArmorStand(Object world, Location loc, String name) throws Exception {
		// The constructor takes the internal World class, so world must be a server-internal world
		// object, not a Bukkit World.
		Object armorStand = EntityArmorStand.getConstructor(World).newInstance(world);
		updateEntityLocation(armorStand, loc);
		if (name != null) {
			Entity.getDeclaredMethod("setCustomName", String.class).invoke(armorStand, name);
		}
		// The name is shown only when it is non-null and non-empty. A null name leaves the custom
		// name unset and hidden.
		Entity.getDeclaredMethod("setCustomNameVisible", boolean.class).invoke(armorStand, name != null ? !name.isEmpty() : false);
		return armorStand;
	}
	
	/**
	 * Makes the stand invisible, small, armless, without gravity and without a base plate. It
	 * returns the same object so calls can be chained.
	 */
	public static Object setupArmorStand(Object armorStand) throws Exception {
        EntityArmorStand.getDeclaredMethod("setInvisible", boolean.class).invoke(armorStand, true);
        EntityArmorStand.getDeclaredMethod("setSmall", boolean.class).invoke(armorStand, true);
        EntityArmorStand.getDeclaredMethod("setArms", boolean.class).invoke(armorStand, false);
		// Before 1_10_R1 gravity is turned off with setGravity(false) on the armor stand class.
		// From 1_10_R1 on it uses setNoGravity(true) on Entity.
		if (NMSVersion.getCurrentVersion().olderThan(NMSVersion.SPIGOT_1_10_R1)) {
			EntityArmorStand.getDeclaredMethod("setGravity", boolean.class).invoke(armorStand, false);
		} else {
			Entity.getDeclaredMethod("setNoGravity", boolean.class).invoke(armorStand, true);
		}
		EntityArmorStand.getDeclaredMethod("setBasePlate", boolean.class).invoke(armorStand, false);
		return armorStand;
	}
	
	public static Object updateEntityLocation(Object entity, Location loc) throws Exception {
		// Writes the coordinates straight into the entity's fields. The yaw and pitch in loc are
		// not applied here.
		Entity.getDeclaredField("locX").set(entity, loc.getX());
		Entity.getDeclaredField("locY").set(entity, loc.getY());
		Entity.getDeclaredField("locZ").set(entity, loc.getZ());
		return entity;
	}
	
	public static Object buildArmorStandSpawnPacket(Object armorStand) throws Exception {
		// The packet is filled from the entity first. An int field, b before 1_9_R1 and c from
		// then on, is then overwritten with 30.
		Object spawnPacket = PacketPlayOutSpawnEntityLiving.getConstructor(EntityLiving).newInstance(armorStand);
		AccessUtils.setAccessible((NMSVersion.getCurrentVersion().olderThan(NMSVersion.SPIGOT_1_9_R1) 
				? PacketPlayOutSpawnEntityLiving.getDeclaredField("b") 
				: PacketPlayOutSpawnEntityLiving.getDeclaredField("c"))).setInt(spawnPacket, 30);
		AccessUtils.setAccessible(PacketPlayOutSpawnEntityLiving.getDeclaredField("a"));
		return spawnPacket;
	}

	public static Object buildTeleportPacket(int id, Location loc, boolean onGround, boolean heightCorrection) throws Exception {
		// Uses the no-argument constructor and fills every field afterwards by reflection. Field a
		// receives the entity id.
		Object packet = PacketPlayOutEntityTeleport.newInstance();
		AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("a")).set(packet, id);
        // Before 1_9_R1 coordinates are fixed-point ints in 1/32 of a block, so x = 10.5 gives
        // 336. Later versions take the doubles directly and also store onGround in g; in older
        // versions onGround is not written.
        if (NMSVersion.getCurrentVersion().olderThan(NMSVersion.SPIGOT_1_9_R1)) {
        	AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("b")).set(packet, (int) (loc.getX() * 32.0D));
        	AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("c")).set(packet, (int) (loc.getY() * 32.0D));
        	AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("d")).set(packet, (int) (loc.getZ() * 32.0D));
        } else {
        	AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("b")).set(packet, loc.getX());
        	AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("c")).set(packet, loc.getY());
        	AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("d")).set(packet, loc.getZ());
        	AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("g")).set(packet, onGround);
        }
		// Angles are packed into one byte at 256 steps per full turn. Yaw 90 gives 64, and yaw 270
		// gives 192, which is stored as -64 in the signed byte.
		AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("e")).set(packet, (byte) (int) (loc.getYaw() * 256.0F / 360.0F));
		AccessUtils.setAccessible(PacketPlayOutEntityTeleport.getDeclaredField("f")).set(packet, (byte) (int) (loc.getPitch() * 256.0F / 360.0F));
		return packet;
	}
	
}

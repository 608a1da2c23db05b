/*
 * Builds packets that show one line of floating text to chosen players, using an invisible
 * client-side armor stand reached through reflection over server internals. The constructor
 * creates a single armor stand object in the location's world. Each call to getSpawnPacket sets
 * that stand up again and wraps it in a spawn packet, while getDestroyPacket builds a removal
 * packet carrying the stand's id. addPlayer and removePlayer send these packets to one player, and
 * remove sends the destroy packet to every online player. Reflection failures are printed, and the
 * affected packet is left null.
 */
package de.sydetra.core.hologram;

import de.sydetra.core.utils.NMSUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class HologramOLD {
	
	private Location location;
	private String message;
	/**
	 * Only assigned in getSpawnPacket, so it stays 0 until a spawn packet has been built, and a
	 * destroy packet made before then carries 0.
	 */
	private int id;
	private boolean autoplay = false;
	
	private Class<?> EntityArmorStand = NMSUtils.getNMSClass("EntityArmorStand");
	private Class<?> EntityLiving = NMSUtils.getNMSClass("EntityLiving");
	private Class<?> PacketPlayOutSpawnEntityLiving = NMSUtils.getNMSClass("PacketPlayOutSpawnEntityLiving");
	private Class<?> PacketPlayOutEntityDestroy = NMSUtils.getNMSClass("PacketPlayOutEntityDestroy");
	private Class<?> NBTTagCompound = NMSUtils.getNMSClass("NBTTagCompound");
	
	private Object as;
	
	/**
	 * autoplay is unboxed into the primitive field, so a null argument throws
	 * NullPointerException. If creating the stand fails, as stays null and later packet building
	 * ends in its catch block.
	 */
	public HologramOLD(Location location, String message, Boolean autoplay) {
		this.location = location;
		this.message = message;
		this.autoplay = autoplay;
		try {
			as = EntityArmorStand.getConstructor(NMSUtils.getNMSClass("World")).newInstance(NMSUtils.getHandle(location.getWorld()));
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Object getSpawnPacket() {
		Object packet = null;
		try {
			Method setLocation = NMSUtils.getMethod(EntityArmorStand, "setLocation", double.class, double.class, double.class, float.class, float.class);
			setLocation.invoke(as, location.getX(), location.getY(), location.getZ(), location.getPitch(), location.getYaw());
			
			Method setInvisible = NMSUtils.getMethod(EntityArmorStand, "setInvisible", boolean.class);
			setInvisible.invoke(as, true);
			
			Method setCustomName = NMSUtils.getMethod(EntityArmorStand, "setCustomName", String.class);
			setCustomName.invoke(as, this.message);
			
			Method setCustomNameVisible = NMSUtils.getMethod(EntityArmorStand, "setCustomNameVisible", boolean.class);
			setCustomNameVisible.invoke(as, true);
			
			Method setGravity = NMSUtils.getMethod(EntityArmorStand, "setGravity", boolean.class);
			setGravity.invoke(as, false);
			
			Method getId = NMSUtils.getMethod(EntityArmorStand, "getId");
			// Read after the stand is configured, so the destroy packet can target the stand that
			// was just spawned.
			id = (int) getId.invoke(as);
			
			// Set the "Marker" flag through the entity's NBT data
			Object tag = NBTTagCompound.newInstance();
			
			Method readTag = EntityArmorStand.getMethod("e", NBTTagCompound);
			readTag.invoke(as, tag);
			
			Method setIntMethod = NBTTagCompound.getMethod("setInt", String.class, int.class);
			setIntMethod.invoke(tag, "Marker", 1);
			
			Method writeTag = EntityArmorStand.getMethod("f", NBTTagCompound);
			writeTag.invoke(as, tag);
			
			packet = PacketPlayOutSpawnEntityLiving.getConstructor(EntityLiving).newInstance(as);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return packet;
	}
	
	public Object getDestroyPacket() {
		Object packet = null;
		
		try {
			// Uses the no-argument constructor, then fills the id array by reflection.
			packet = PacketPlayOutEntityDestroy.newInstance();
		
			// Field "a" holds the ids of the entities to destroy
			Field entityIdsField = PacketPlayOutEntityDestroy.getDeclaredField("a");
			entityIdsField.setAccessible(true);
			entityIdsField.set(packet, new int[] {id});
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		
		return packet;
	}
	public Location getLocation() {
		return location;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void addPlayer(Player p) {
		NMSUtils.sendPacket(p, getSpawnPacket());
	}
	
	public void removePlayer(Player p) {
		NMSUtils.sendPacket(p, getDestroyPacket());
	}
	
	public void remove() {
		// Reaches every online player, not only those passed to addPlayer.
		for (Player pl : Bukkit.getOnlinePlayers())
			removePlayer(pl);
	}
	
	public boolean getAutoPlay() {
		return autoplay;
	}
}

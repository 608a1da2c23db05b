/*
 * Shows floating text lines to chosen players by sending client-side armor stand spawn packets,
 * built through reflection, and later the matching destroy packets. The constructor builds one
 * spawn packet per line, stacked downward at a fixed spacing, and reads each packet's entity id to
 * prebuild a destroy packet, so both caches line up index by index. addPlayer sends the spawn
 * cache and records the player's UUID, and removePlayer sends the destroy cache only to recorded
 * players. The no-argument removePlayer drops every recorded viewer, but sends destroy packets
 * only to those still online.
 */
package de.sydetra.core.hologram;

import de.sydetra.core.utils.AccessUtils;
import de.sydetra.core.utils.NMSEntitys;
import de.sydetra.core.utils.NMSUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Hologram {
	/**
	 * Entry i destroys the armor stand created by entry i of spawnCache.
	 */
	private final List<Object> destroyCache;
	private final List<Object> spawnCache;
	private final List <UUID> players;
	private final List<String> lines;
	private final Location loc;
	/**
	 * Vertical gap in blocks between two text lines.
	 */
	private static final double ABS = 0.23;
	private static Class<?> armorStand;
	private static Class<?> worldClass;
	private static Class<?> nmsEntity;
	private static Class<?> craftWorld;
	private static Class<?> packetClass;
	private static Class<?> entityLivingClass;
	private static Constructor<?> armorStandConstructor;
	private static Class<?> destroyPacketClass;
	/**
	 * Reflective packet class that getDestroyPacket instantiates.
	 */
	public static Class<?> PacketPlayOutEntityDestroy = NMSUtils.getNMSClass("PacketPlayOutEntityDestroy");
	private boolean autoplay = false;

	static {
		try {
			armorStand = NMSUtils.getNMSClass("EntityArmorStand");
			worldClass = NMSUtils.getNMSClass("World");
			nmsEntity = NMSUtils.getNMSClass("Entity");
			craftWorld = NMSUtils.getOBCClass("CraftWorld");
			packetClass = NMSUtils.getNMSClass("PacketPlayOutSpawnEntityLiving");
			entityLivingClass = NMSUtils.getNMSClass("EntityLiving");
			armorStandConstructor = armorStand.getConstructor(new Class<?>[]{worldClass});
			
			//Destroy
			destroyPacketClass = NMSUtils.getNMSClass("PacketPlayOutEntityDestroy");
			destroyPacketClass.getConstructor(new Class<?>[] {int[].class});
		} catch (NoSuchMethodException | SecurityException ex) {
			System.err.println("Error - Classes not initialized!");
			ex.printStackTrace();
		}
	}

	public Hologram(Location loc,boolean autoplay, String ... lines) {
		this(loc,autoplay, Arrays.asList(lines));
	}

	public Hologram(Location loc,boolean autoplay, List<String> lines) {
		this.lines = lines;
		this.loc = loc;
		this.players = new ArrayList<>();
		this.spawnCache = new ArrayList<>();
		this.destroyCache = new ArrayList<>();
		this.autoplay = autoplay;
		// The first line starts highest and each later line moves down by ABS; for example, 3
		// lines give a start offset of 0.23*3 - 1.97 = -1.28, and then -1.51 and -1.74.
		Location displayLoc = loc.clone().add(0, (ABS * lines.size()) - 1.97, 0);
		for (int i = 0; i < lines.size(); i ++) {
			Object packet = getPacket(this.loc.getWorld(), displayLoc.getX(), displayLoc.getY(), displayLoc.getZ(), this.lines.get(i));
			spawnCache.add(packet);
			try {
				// The spawn packet's field a is read as the entity id, so the destroy packet
				// targets the same stand. If the packet is null, the read throws, the error is
				// printed and that line gets no destroy packet.
				Field f = packetClass.getDeclaredField("a");
				f.setAccessible(true);
				AccessUtils.setAccessible(f);
				destroyCache.add(getDestroyPacket(((int)f.get(packet))));
			} catch (Exception ex){
				ex.printStackTrace();
			}
			displayLoc.add(0, -ABS, 0);
		}
	}

	/**
	 * Duplicates are not checked: a second call resends the packets and stores the UUID twice, and
	 * since List.remove drops one copy, containsPlayer still holds after one removePlayer. Always
	 * returns true.
	 */
	public boolean addPlayer(Player p) {
		for (int i = 0; i < spawnCache.size(); i++) {
			NMSUtils.sendPacket(p, this.spawnCache.get(i));
		}
		this.players.add(p.getUniqueId());
		return true;
	}

	public boolean removePlayer(Player p) {
		if (this.players.contains(p.getUniqueId())) {
			for (int i = 0; i < destroyCache.size(); i++) {
				NMSUtils.sendPacket(p, this.destroyCache.get(i));
			}
			this.players.remove(p.getUniqueId());
			return true;
		}
		return false;
	}

	public boolean containsPlayer(Player p) {
		return players.contains(p.getUniqueId());
	}

	public List<UUID> getPlayers() {
		return players;
	}

	/**
	 * Returns true in every path, including when the list is empty or an exception is caught.
	 */
	public boolean removePlayer() {
		try {
			if(!players.isEmpty()) {
				// iterate over a copy, removePlayer(Player) modifies the list
				for(UUID uuid : new ArrayList<>(players)) {
					Player target = Bukkit.getPlayer(uuid);
					
					if(target != null && target.isOnline()) {
						removePlayer(target);
					}
				}
				// Also drops the UUIDs of offline players that were skipped above, who get no
				// destroy packet.
				players.clear();
			}
			return true;
		} catch(Exception e) {
		}
		return true;
	}

	/**
	 * Creates the stand on the world's NMS handle with the text as its name, applies
	 * setupArmorStand, and turns it into a spawn packet. Returns null after printing any
	 * exception.
	 */
	private Object getPacket(World w, double x, double y, double z, String text) {
		Location loc = new Location(w, x, y, z);
		try {
			Object armorstand = NMSEntitys.buildEntityArmorStand(NMSUtils.getHandle(w), loc, text);
			
			Field f = packetClass.getDeclaredField("a");
			f.setAccessible(true);
			AccessUtils.setAccessible(f);
			
			armorstand = NMSEntitys.setupArmorStand(armorstand);
			
			return NMSEntitys.buildArmorStandSpawnPacket(armorstand);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return null;
	}
	
	/**
	 * Returns null if reflective construction fails; the ids array is passed as the constructor's
	 * single argument.
	 */
	private Object getDestroyPacket(int ... ids) {
		try {
			return PacketPlayOutEntityDestroy.getConstructor(int[].class).newInstance(new Object[] {ids});
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException | NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean getAutoPlay() {
		return autoplay;
	}

	public Location getLocation() {
		return loc;
	}
}

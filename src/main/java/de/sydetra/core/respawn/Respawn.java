package de.sydetra.core.respawn;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.nms.NMSVersion;

import org.bukkit.entity.Player;

/**
 * Different versions to force the client to respawn
 *
 */

public class Respawn {

	/**
	 * Force client to respawn
	 * 
	 * @param p
	 *            The player to be respawned
	 */
	public static void respawn(Player p) {
		// From 1.8_R3 on, Spigot's respawn call is used; older servers get a PERFORM_RESPAWN
		// client command packet built through reflection.
		if (NMSVersion.getCurrentVersion().isOlderThan(NMSVersion.v1_8_R3)) {
			try {
				// Versions before 1.8_R3: send the client command packet via reflection
				Object nmsPlayer = p.getClass().getMethod("getHandle").invoke(p);
				Object packet = Class.forName(nmsPlayer.getClass().getPackage().getName() + ".PacketPlayInClientCommand").newInstance();

				Class<?> enumClass = Class.forName(nmsPlayer.getClass().getPackage().getName() + ".EnumClientCommand");

				// If no constant is named PERFORM_RESPAWN, the no-argument packet is sent
				// unchanged.
				for (Object ob : enumClass.getEnumConstants()) {
					if (ob.toString().equals("PERFORM_RESPAWN")) {
						packet = packet.getClass().getConstructor(new Class<?>[] { enumClass }).newInstance(ob);
					}

				}

				Object con = nmsPlayer.getClass().getField("playerConnection").get(nmsPlayer);

				con.getClass().getMethod("a", new Class<?>[] { packet.getClass() }).invoke(con, packet);
			} catch (Exception ex) {
				// Failures are logged, not rethrown, so the caller carries on.
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while force respawning: " + ex.getMessage(), ex);
			}

		} else {
			p.spigot().respawn();
		}
	}
}

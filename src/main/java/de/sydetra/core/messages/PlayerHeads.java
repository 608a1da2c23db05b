/*
 * Draws a player's avatar in chat. Each method reads a PNG from a public avatar service by player
 * name, wraps it in an ImageMessage at the given size and sends it to the viewer. The Async
 * variants run the fetch in a Bukkit asynchronous task owned by the Core plugin, so the network
 * read stays off the calling thread. Online variants take the name from the Player, while offline
 * ones use the given string as is. Any failure is logged as a warning, and nothing is sent.
 */
package de.sydetra.core.messages;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.messages.utils.ImageMessage;

import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerHeads implements Listener {
	
	public static void sendPlayerHeadAsync(final Player p, final int size, final Player see) {
		new BukkitRunnable() {

			@Override
			public void run() {
				try {
					BufferedImage bi = ImageIO.read(new URL("https://crafatar.com/avatars/" + p.getName() + ".png"));
					new ImageMessage(bi, size, '?').sendPlayer(see);
				} catch (Exception ex) {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while sending Player Head: " + ex.getMessage(), ex);
				}
			}
			
		}.runTaskAsynchronously(Core.getInstance());
	}
	
	public static void sendPlayerHead(Player p, int size, Player see) {
		try {
			BufferedImage bi = ImageIO.read(new URL("https://crafatar.com/avatars/" + p.getName() + ".png"));
			new ImageMessage(bi, size, '?').sendPlayer(see);
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while sending Player Head: " + ex.getMessage(), ex);
		}
	}
	
	public static void sendOfflinePlayerHeadAsync(final String name, final int size, final Player see) {
		new BukkitRunnable() {

			@Override
			public void run() {
				try {
					BufferedImage bi = ImageIO.read(new URL("https://crafatar.com/avatars/" + name + ".png"));
					new ImageMessage(bi, size, '?').sendPlayer(see);
				} catch (Exception ex) {
					Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while sending Player Head: " + ex.getMessage(), ex);
				}
			}
			
		}.runTaskAsynchronously(Core.getInstance());
	}
	
	/**
	 * Runs on the caller's thread, so the caller waits until the download returns before the
	 * viewer gets the image.
	 */
	public static void sendOfflinePlayerHead(String name, int size, Player see) {
		try {
			BufferedImage bi = ImageIO.read(new URL("https://crafatar.com/avatars/" + name + ".png"));
			new ImageMessage(bi, size, '?').sendPlayer(see);
		} catch (Exception ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while sending Player Head: " + ex.getMessage(), ex);
		}
	}

}

/*
 * Listens for the packet receive and send events at default priority, and neither handler changes
 * the event.
 */
package de.sydetra.core.listeners;

import de.sydetra.core.packets.events.PacketRecieveEvent;
import de.sydetra.core.packets.events.PacketSendEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PacketRecieveListener implements Listener {

	@EventHandler
	public void onPacketRecieve(PacketRecieveEvent e) {
	}
	
	@EventHandler
	public void onPacketSend(PacketSendEvent e) {
	}
}

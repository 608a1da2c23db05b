/*
 * Adds a PacketHandler to an online player's Netty channel pipeline and removes it again. The
 * channel is found by reflection through the server's NetworkManager object. The constructor
 * resolves the NetworkManager class and caches one field whose type fits a Channel. addPlayer and
 * removePlayer read that field from the player's NetworkManager to reach the channel. Every entry
 * point does nothing unless Core's packetHandler flag is set, and errors are logged rather than
 * thrown.
 */
package de.sydetra.core.packets;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.utils.NMSUtils;

import io.netty.channel.Channel;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PacketInjector {

    private Class<?> networkManager;
    /**
     * Stays null when no matching field is found or the lookup fails.
     */
    private Field channelField = null;

    public PacketInjector() {
        // The flag is read only at construction, so if it is off then, networkManager and
        // channelField stay unset even if it is switched on later.
        if (Core.getInstance().packetHandler) {
            try {
                this.networkManager = NMSUtils.getNMSClass("NetworkManager");
                initChannel();
            } catch (Exception ex) {
                Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while loading PacketInjector: " + ex.getMessage(), ex);
            }
        }
    }

    private void initChannel() {
        try {
            for (Field field : networkManager.getDeclaredFields()) {
                // isAssignableFrom accepts a field typed as Channel or any supertype of it, and
                // the loop keeps the first match in the order getDeclaredFields returns.
                if (!field.getType().isAssignableFrom(Channel.class))
                    continue;
                this.channelField = field;
                // setAccessible lets getChannel read the field later even when it is not public.
                this.channelField.setAccessible(true);
                break;
            }

            if (channelField == null)
                Core.getInstance().getCoreLogger().sevre("Cant find the NMS Channel Field for the PacketHandler!");
        } catch (Exception ex) {
            Core.getInstance().getCoreLogger().sevre("Error while loading NMS Channel Field for the PacketHandler!", ex);
        }
    }

    public void addPlayer(Player p) {
        if (Core.getInstance().packetHandler) {
            try {
                Channel ch = getChannel(getNetworkManager(p));

                // The name check stops a repeat call for the same player from adding a second
                // copy; Netty's addBefore throws for a name already in use.
                if (ch != null && ch.pipeline().get("core_packet_handler") == null) {

                    PacketHandler handler = new PacketHandler(p);
                    // Placed before the handler named packet_handler, so inbound packets reach
                    // this handler first.
                    ch.pipeline().addBefore("packet_handler", "core_packet_handler", handler);
                }

            } catch (Exception ex) {
                Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while injecting Player (" + p.getName() + "): " + ex.getMessage(), ex);
            }
        }
    }

    /**
     * Injects every player online right now; because addPlayer checks the name, calling this again
     * adds nothing new.
     */
    public void addAllPlayers() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            addPlayer(p);
        }
    }

    public void removeAllPlayers() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            removePlayer(p);
        }
    }

    public void removePlayer(Player p) {
        if (Core.getInstance().packetHandler) {
            try {
                Channel ch = getChannel(getNetworkManager(p));

                // Removes only when the handler is present, since Netty's remove by name throws
                // for a name that is missing.
                if (ch != null && ch.pipeline().get("core_packet_handler") != null)
                    ch.pipeline().remove("core_packet_handler");

            } catch (Exception ex) {
                Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error while uninjecting Player (" + p.getName() + "): " + ex.getMessage(), ex);
            }
        }
    }

    private Object getNetworkManager(Player p) {
        return NMSUtils.getNetworkManager(p);
    }

    private Channel getChannel(Object networkManager) {
        return NMSUtils.getFieldValue(channelField, networkManager);
    }

}

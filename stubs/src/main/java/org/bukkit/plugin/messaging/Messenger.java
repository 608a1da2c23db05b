// Stand-in for the Bukkit API plugin messenger org.bukkit.plugin.messaging.Messenger (outgoing channels only).
package org.bukkit.plugin.messaging;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;

public class Messenger {
    private final Map<String, Set<Plugin>> outgoing = new ConcurrentHashMap<>();

    /**
     * Accepts any channel name, whereas Bukkit checks the name's form and rejects reserved
     * channels.
     */
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.computeIfAbsent(channel, c -> ConcurrentHashMap.newKeySet()).add(plugin);
    }

    public void unregisterOutgoingPluginChannel(Plugin plugin) {
        for (Set<Plugin> set : outgoing.values()) {
            set.remove(plugin);
        }
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.containsKey(channel) && outgoing.get(channel).contains(plugin);
    }
}

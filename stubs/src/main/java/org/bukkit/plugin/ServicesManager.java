// Stand-in for the Bukkit API services manager org.bukkit.plugin.ServicesManager (one provider per service).
package org.bukkit.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServicesManager {
    private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new ConcurrentHashMap<>();

    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // Ignores the priority, and a new provider replaces the old one, whereas Bukkit keeps both
        // and ranks them.
        providers.put(service, new RegisteredServiceProvider<>(service, provider, plugin));
    }

    public void unregisterAll(Plugin plugin) {
        providers.values().removeIf(p -> p.getPlugin() == plugin);
    }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) providers.get(service);
    }
}

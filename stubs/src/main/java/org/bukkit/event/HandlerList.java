// Stand-in for the Bukkit API class org.bukkit.event.HandlerList: the registered handlers of one event type.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> allLists = new CopyOnWriteArrayList<>();
    private final List<RegisteredListener> handlers = new CopyOnWriteArrayList<>();

    public HandlerList() {
        allLists.add(this);
    }

    /**
     * Registering the same listener twice keeps both copies in this stub, unlike Bukkit, which
     * throws IllegalStateException.
     */
    public synchronized void register(RegisteredListener listener) {
        List<RegisteredListener> sorted = new ArrayList<>(handlers);
        sorted.add(listener);
        sorted.sort(Comparator.comparing(RegisteredListener::getPriority));
        handlers.clear();
        handlers.addAll(sorted);
    }

    public void unregister(Plugin plugin) {
        handlers.removeIf(l -> l.getPlugin() == plugin);
    }

    public void unregister(Listener listener) {
        handlers.removeIf(l -> l.getListener() == listener);
    }

    public RegisteredListener[] getRegisteredListeners() {
        return handlers.toArray(new RegisteredListener[0]);
    }

    public static void unregisterAll(Plugin plugin) {
        for (HandlerList list : allLists) {
            list.unregister(plugin);
        }
    }

    public static void unregisterAll(Listener listener) {
        for (HandlerList list : allLists) {
            list.unregister(listener);
        }
    }
}

// Stand-in for the Bukkit plugin manager org.bukkit.plugin.SimplePluginManager: loads plugin jars or classes folders
// from their plugin.yml, enables and disables them, and dispatches events to @EventHandler methods.
package org.bukkit.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarFile;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public final class SimplePluginManager implements PluginManager {
    private final Server server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final Map<String, Plugin> lookupNames = new ConcurrentHashMap<>();

    public SimplePluginManager(Server server) {
        this.server = server;
    }

    public Plugin getPlugin(String name) {
        return lookupNames.get(name.replace(' ', '_').toLowerCase());
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public static PluginDescriptionFile readDescription(File file) throws InvalidDescriptionException {
        try {
            if (file.isDirectory()) {
                try (InputStream in = new FileInputStream(new File(file, "plugin.yml"))) {
                    return new PluginDescriptionFile(in);
                }
            }
            try (JarFile jar = new JarFile(file)) {
                if (jar.getEntry("plugin.yml") == null) {
                    throw new InvalidDescriptionException(null, "Jar does not contain plugin.yml");
                }
                try (InputStream in = jar.getInputStream(jar.getEntry("plugin.yml"))) {
                    return new PluginDescriptionFile(in);
                }
            }
        } catch (java.io.IOException e) {
            throw new InvalidDescriptionException(e, "Cannot read plugin.yml of " + file);
        }
    }

    public Plugin loadPlugin(File file) throws InvalidPluginException, InvalidDescriptionException {
        // Listed dependencies are not checked here, whereas Bukkit's loader throws when one is not
        // loaded.
        PluginDescriptionFile description = readDescription(file);
        File dataFolder = new File(file.getParentFile(), description.getName());
        JavaPlugin plugin;
        try {
            PluginClassLoader loader = new PluginClassLoader(getClass().getClassLoader(), file);
            plugin = JavaPlugin.create(loader, description, dataFolder, file, server);
        } catch (Exception e) {
            throw new InvalidPluginException("Cannot load " + file, e);
        }
        Plugin old = getPlugin(description.getName());
        if (old != null) {
            plugins.remove(old);
        }
        plugins.add(plugin);
        lookupNames.put(description.getName().replace(' ', '_').toLowerCase(), plugin);
        return plugin;
    }

    /** Adds a plugin that ships with the stand-in server itself (Vault, WorldGuard, PlaceholderAPI stand-ins). */
    public Plugin loadBuiltin(String name, String main, File pluginsFolder) throws Exception {
        String yml = "name: " + name + "\nmain: " + main + "\nversion: standin\nauthors: [stand-in]\n";
        PluginDescriptionFile description = new PluginDescriptionFile(new java.io.ByteArrayInputStream(yml.getBytes("UTF-8")));
        File file = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
        JavaPlugin plugin = JavaPlugin.create(getClass().getClassLoader(), description, new File(pluginsFolder, name), file, server);
        plugins.add(plugin);
        lookupNames.put(name.toLowerCase(), plugin);
        return plugin;
    }

    public Plugin[] loadPlugins(File directory) {
        List<Plugin> result = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files == null) {
            return new Plugin[0];
        }
        java.util.Arrays.sort(files);
        Map<File, PluginDescriptionFile> pending = new java.util.LinkedHashMap<>();
        for (File file : files) {
            boolean jar = file.isFile() && file.getName().endsWith(".jar");
            // Folders holding a plugin.yml load here too, whereas Bukkit's Java loader takes only
            // jar files.
            boolean classes = file.isDirectory() && new File(file, "plugin.yml").isFile();
            if (jar || classes) {
                try {
                    pending.put(file, readDescription(file));
                } catch (InvalidDescriptionException e) {
                    server.getLogger().log(Level.SEVERE, "Could not load '" + file.getPath() + "' in folder '" + directory.getPath() + "'", e);
                }
            }
        }
        boolean progress = true;
        while (!pending.isEmpty() && progress) {
            progress = false;
            for (Map.Entry<File, PluginDescriptionFile> entry : new ArrayList<>(pending.entrySet())) {
                boolean ready = true;
                for (String depend : entry.getValue().getDepend()) {
                    ready &= getPlugin(depend) != null;
                }
                if (!ready) {
                    continue;
                }
                pending.remove(entry.getKey());
                progress = true;
                try {
                    Plugin plugin = loadPlugin(entry.getKey());
                    server.getLogger().info("[" + plugin.getName() + "] Loading " + plugin.getDescription().getFullName());
                    // onLoad runs inside this loop here, whereas a Bukkit server calls it itself
                    // after loadPlugins returns.
                    plugin.onLoad();
                    result.add(plugin);
                } catch (Exception e) {
                    server.getLogger().log(Level.SEVERE, "Could not load '" + entry.getKey().getPath() + "' in folder '" + directory.getPath() + "'", e);
                }
            }
        }
        for (File file : pending.keySet()) {
            server.getLogger().severe("Could not load '" + file.getPath() + "': unknown dependency " + pending.get(file).getDepend());
        }
        return result.toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        // No PluginEnableEvent is fired after enabling, unlike Bukkit.
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), e);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        // No PluginDisableEvent is fired, unlike Bukkit.
        server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable e) {
            server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), e);
        }
        // These clean-up calls are not each caught here, so one that throws skips the rest,
        // whereas Bukkit catches and logs each one.
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        server.getMessenger().unregisterOutgoingPluginChannel(plugin);
        HandlerList.unregisterAll(plugin);
    }

    public void disablePlugins() {
        List<Plugin> list = new ArrayList<>(plugins);
        for (int i = list.size() - 1; i >= 0; i--) {
            disablePlugin(list.get(i));
        }
    }

    public void clearPlugins() {
        // Plugins are dropped without being disabled first, whereas Bukkit's clearPlugins disables
        // them and also empties the handler lists.
        plugins.clear();
        lookupNames.clear();
    }

    public void callEvent(Event event) {
        // Listeners of disabled plugins are still called here, whereas Bukkit skips them and also
        // checks that the event is called from the right thread for its sync or async kind.
        for (RegisteredListener registration : event.getHandlers().getRegisteredListeners()) {
            try {
                registration.callEvent(event);
            } catch (Throwable ex) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + registration.getPlugin().getDescription().getFullName(), ex);
            }
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // A plugin that is not enabled may register here, whereas Bukkit throws. Private handlers
        // declared in superclasses are also found here, which Bukkit does not do.
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            methods.addAll(java.util.Arrays.asList(c.getDeclaredMethods()));
        }
        for (Method method : methods) {
            EventHandler eh = method.getAnnotation(EventHandler.class);
            if (eh == null || method.isBridge() || method.isSynthetic() || method.getParameterTypes().length != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            Class<?> eventClass = method.getParameterTypes()[0];
            getHandlerList(eventClass).register(new RegisteredListener(listener, method, eventClass, eh.priority(), plugin, eh.ignoreCancelled()));
        }
    }

    private HandlerList getHandlerList(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && Event.class.isAssignableFrom(c); c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("getHandlerList");
                method.setAccessible(true);
                return (HandlerList) method.invoke(null);
            } catch (NoSuchMethodException e) {
                continue;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("Unable to find handler list for event " + clazz.getName() + ". Static getHandlerList method required!");
    }
}

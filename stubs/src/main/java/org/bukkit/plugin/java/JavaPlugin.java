// Stand-in for the Bukkit API class org.bukkit.plugin.java.JavaPlugin: a plugin knows its description, data folder,
// file and server from its constructor on, as on a real server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLogger;

public abstract class JavaPlugin implements Plugin {
    private static final ThreadLocal<Object[]> pending = new ThreadLocal<>();
    private boolean isEnabled = false;
    private final Server server;
    private final File file;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final ClassLoader classLoader;
    private final File configFile;
    private final Logger logger;
    private FileConfiguration newConfig = null;

    public JavaPlugin() {
        // Values come from what create put in a thread-local for this thread, whereas Bukkit
        // requires the class to be loaded by a PluginClassLoader, which is not checked here.
        Object[] init = pending.get();
        if (init == null) {
            throw new IllegalStateException("JavaPlugin requires the plugin manager to create it");
        }
        classLoader = (ClassLoader) init[0];
        description = (PluginDescriptionFile) init[1];
        dataFolder = (File) init[2];
        file = (File) init[3];
        server = (Server) init[4];
        configFile = new File(dataFolder, "config.yml");
        logger = new PluginLogger(this);
    }

    public static JavaPlugin create(ClassLoader loader, PluginDescriptionFile description, File dataFolder, File file, Server server) throws Exception {
        pending.set(new Object[] {loader, description, dataFolder, file, server});
        try {
            Class<?> main = Class.forName(description.getMain(), true, loader);
            return main.asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } finally {
            pending.remove();
        }
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Server getServer() {
        return server;
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    protected File getFile() {
        return file;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final String getName() {
        return description.getName();
    }

    public final Logger getLogger() {
        return logger;
    }

    protected final ClassLoader getClassLoader() {
        return classLoader;
    }

    public FileConfiguration getConfig() {
        if (newConfig == null) {
            reloadConfig();
        }
        return newConfig;
    }

    public void reloadConfig() {
        newConfig = YamlConfiguration.loadConfiguration(configFile);
        InputStream defConfigStream = getResource("config.yml");
        if (defConfigStream != null) {
            newConfig.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defConfigStream, StandardCharsets.UTF_8)));
        }
    }

    public void saveConfig() {
        try {
            getConfig().save(configFile);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save config to " + configFile, ex);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) {
            saveResource("config.yml", false);
        }
    }

    public void saveResource(String resourcePath, boolean replace) {
        InputStream in = getResource(resourcePath);
        if (in == null) {
            throw new IllegalArgumentException("The embedded resource '" + resourcePath + "' cannot be found in " + file);
        }
        File outFile = new File(dataFolder, resourcePath);
        outFile.getParentFile().mkdirs();
        // An existing file is left alone silently, whereas Bukkit logs a warning that it already
        // exists.
        if (outFile.exists() && !replace) {
            return;
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(outFile)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = input.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "Could not save " + outFile.getName() + " to " + outFile, ex);
        }
    }

    public InputStream getResource(String filename) {
        try {
            // Reads only the plugin's own jar or folder, whereas Bukkit looks the name up through
            // the plugin's class loader.
            URL url = file.isDirectory() ? new File(file, filename).toURI().toURL() : new URL("jar:" + file.toURI() + "!/" + filename);
            if (file.isDirectory() && !new File(file, filename).isFile()) {
                return null;
            }
            URLConnection connection = url.openConnection();
            connection.setUseCaches(false);
            return connection.getInputStream();
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Public here, whereas Bukkit's is protected.
     */
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (isEnabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public String toString() {
        return description.getFullName();
    }
}

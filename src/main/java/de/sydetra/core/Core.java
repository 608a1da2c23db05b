/*
 * Main plug-in class. onStart loads config.yml, checks the Java and server versions, creates the
 * database manager and packet injector, registers listeners, the BungeeCord channel and the core
 * command, and detects PlaceholderAPI, Vault and WorldGuard. onStop removes holograms, nicks,
 * arena membership and packet injection for online players, then disconnects the databases. The
 * static accessors for the instance and the packet injector return null until onStart has set
 * them. Other RaysPlugins register through hook and are each soft-reloaded by onSoftReload.
 */
package de.sydetra.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.sydetra.core.arena.Arena;
import de.sydetra.core.arena.ArenaManager;
import de.sydetra.core.command.rayscore.CoreCommand;
import de.sydetra.core.database.DatabaseManager;
import de.sydetra.core.hologram.CoreHologramListener;
import de.sydetra.core.hologram.HologramManager;
import de.sydetra.core.inventory_old.InventoryListener;
import de.sydetra.core.json.BukkitJsonAdapters;
import de.sydetra.core.listeners.ArenaBuildListener;
import de.sydetra.core.listeners.ArenaChatListener;
import de.sydetra.core.listeners.ArenaMoveListener;
import de.sydetra.core.listeners.CoreInventoryListener;
import de.sydetra.core.listeners.CoreJoinListener;
import de.sydetra.core.listeners.NickListener;
import de.sydetra.core.listeners.PlayerQuitListener;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.nick.NickAPI;
import de.sydetra.core.nms.NMSVersion;
import de.sydetra.core.packets.PacketInjector;
import de.sydetra.core.plugin.RaysPlugin;
import de.sydetra.core.random.RRandom;
import de.sydetra.core.runtime.RuntimeAPI;
import de.sydetra.core.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Core extends RaysPlugin {

    private static Core instance;

    /**
     * Location of config.yml inside the plugin's data folder; onStart writes the defaults there
     * only when this file does not exist yet.
     */
    private final File cfg = new File(this.getDataFolder() + "/config.yml");

    private static PacketInjector packetInjector;

    private DatabaseManager dm;

    /**
     * Set true in onStart only when a PlaceholderAPI plugin is present; ec and wg do the same for
     * Vault (with a usable Economy provider) and WorldGuard.
     */
    public boolean ph = false;
    public boolean ec = false;
    public boolean wg = false;
    /**
     * Filled by setupEconomy from the registered Economy service; stays null when Vault or the
     * service is missing.
     */
    public Economy econ = null;
    /**
     * Default true; onStart overwrites it with the negation of DisablePacketHandler, so an absent
     * key keeps it true, and placeHolders follows the same rule with DisablePlaceHolders.
     */
    public boolean packetHandler = true;
    public boolean placeHolders = true;
    public boolean update = false;

    private static final RRandom random = new RRandom();

    private final long startTime = System.currentTimeMillis();

    /**
     * One builder for the whole process with the Bukkit adapters already registered; getGson
     * builds a fresh Gson from it on each call.
     */
    private static final GsonBuilder gsonBuilder = BukkitJsonAdapters.register(new GsonBuilder());

    /**
     * Hooked plugins keyed by lower-cased plugin name, so lookups through containsHook, getHook
     * and unhook ignore case.
     */
    private HashMap<String, RaysPlugin> hooks = new HashMap<String, RaysPlugin>();

    /**
     * Accepted values of RuntimeAPI.getPreJavaVersion(); any other value only logs a severe
     * message at startup.
     */
    private final List<String> java = new ArrayList<>(Arrays.asList("1.8.0"));

    private final List<NMSVersion> versions = new ArrayList<>();

    /**
     * Each cleanup step runs directly inside its own try, so a step that fails does not keep the
     * later ones from running. The plug-in is already disabled here, so nothing is scheduled.
     */
    @Override
    public void onStop() {

        try {
            HologramManager.removeAllHolograms();
        } catch (Exception e) {
        }

        try {
            NickAPI.unnickAll();
        } catch (Exception e) {
        }

        try {
            for (Player pl : Bukkit.getOnlinePlayers()) {
                Arena arena = ArenaManager.getPlayerArena(pl);
                if (arena != null) {
                    arena.removePlayer(pl);
                }
                // One try wraps the whole loop, so if an arena removal or injector call throws,
                // the remaining players are skipped.
                packetInjector.removePlayer(pl);
            }
        } catch (Exception e) {
        }

        // Unlike the steps above, this call has no try around it, so an exception here reaches the
        // caller of onStop.
        this.dm.disconnectDatabases();

    }

    /**
     * Order matters: the config is written and reloaded before any flag is read, and the packet
     * injector exists before online players are injected.
     */
    @Override
    public void onStart() {

        // Instance
        instance = this;

        // DatabaseManager
        this.dm = new DatabaseManager();

        // Config
        if (!this.cfg.exists()) {
            // saveDefaultConfig copies the bundled config.yml; copyDefaults plus saveConfig then
            // write any default keys into the file.
            this.saveDefaultConfig();
            this.getConfig().options().copyDefaults(true);
            this.saveConfig();
        }
        this.reloadConfig();

        // Debug
        this.setDebug(this.getConfig().getBoolean("Debug"));

        // Offline
        this.setOffline(this.getConfig().getBoolean("Offline"));

        // JAVA CHECK
        if (!java.contains(RuntimeAPI.getPreJavaVersion())) {
            // Only logs; startup goes on with an unsupported Java version.
            this.getCoreLogger().log(RLogger.Priority.SEVERE, "Your Java Version (" + RuntimeAPI.getJavaVersion() + ") is no longer supported from RaysCore! Please use one of the following Versions: " + StringUtils.parseListToString(java));
        }

        // SERVER VERSION CHECK
        if (NMSVersion.getCurrentVersion() == NMSVersion.UNKNOWN) {
            this.getCoreLogger().log(RLogger.Priority.SEVERE, "Unknown Server Version. Please contact " + this.getDescription().getAuthors().get(0) + " to fix this!");
            // Disables the plugin when the running server version is not recognised, and starts
            // nothing more.
            Bukkit.getPluginManager().disablePlugin(this);
            return;
        }

        // VERSIONS CHECK
        if (versions.contains(NMSVersion.getCurrentVersion())) {
            this.getCoreLogger().log(RLogger.Priority.SEVERE, "Your Bukkit/Spigot Version (" + NMSVersion.getCurrentVersion().getVersion() + ") is no longer supported from RaysCore!");
        }

        // PacketInjector
        packetInjector = new PacketInjector();

        // Bungee
        this.getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");

        // Listener
        this.addListener(new CoreJoinListener());
        this.addListener(new PlayerQuitListener());
        this.addListener(new ArenaBuildListener());
        this.addListener(new ArenaChatListener());
        this.addListener(new ArenaMoveListener());
        this.addListener(new CoreHologramListener());
        this.addListener(new NickListener());
        this.addListener(new CoreInventoryListener());
        this.addListener(new InventoryListener());

        // PlaceHolder
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            this.ph = true;
            this.getCoreLogger().log(RLogger.Priority.INFO, "Hooked into PlaceholderAPI.");
        }

        // PacketHandler
        this.packetHandler = !this.getConfig().getBoolean("DisablePacketHandler");

        // Vault
        if (setupEconomy()) {
            // setupEconomy returns true only when Vault is installed, an Economy service is
            // registered and its provider is non-null.
            this.ec = true;
            this.getCoreLogger().log(RLogger.Priority.INFO, "Hooked into Vault.");
        }

        // WorldGuard
        if (Bukkit.getPluginManager().getPlugin("WorldGuard") != null) {
            this.wg = true;
            this.getCoreLogger().log(RLogger.Priority.INFO, "Hooked into WorldGuard.");
        }

        // Inject Online Player
        for (Player pl : Bukkit.getOnlinePlayers()) {
            // Players already online, as after a reload, never fire a join event, so they are
            // injected here directly.
            packetInjector.addPlayer(pl);
        }

        if (this.getDebug()) {
            this.getCoreLogger().log(RLogger.Priority.INFO, "Detected Bukkit/Spigot Version: " + NMSVersion.getCurrentVersion().getVersion() + " (for Minecraft v" + NMSVersion.getCurrentVersion().getMinecraftVersion() + " | Protocol Number: " + NMSVersion.getCurrentVersion().getProtocolNumber() + ")");
        }

        this.setResourceID(20621);

        this.setCheckForUpdate(this.getConfig().getBoolean("UpdateChecker"));

        this.setAutoInstallUpdate(this.getConfig().getBoolean("AutoInstallUpdates"));

        this.setModuleFolder("plugins/RaysCore/modules");

        this.placeHolders = !this.getConfig().getBoolean("DisablePlaceHolders");

        // NickAPI
        NickAPI.init();

        // Inject Command
        if (!this.getConfig().getBoolean("DisableCoreCommand")) {

            // Registered unless DisableCoreCommand is true; a missing key reads as false, so the
            // command is added by default.
            this.addCommand(new CoreCommand());

        }

    }

    public static Core getInstance() {
        return instance;
    }

    public static RRandom getRandom() {
        return random;
    }

    public static Gson getGson() {
        // A new Gson per call, so adapters added to the shared builder later apply to every Gson
        // built afterwards.
        return gsonBuilder.create();
    }

    public static GsonBuilder getGsonBuilder() {
        return gsonBuilder;
    }

    public DatabaseManager getDatabaseManager() {
        return this.dm;
    }

    public long getUptime() {
        // Milliseconds since construction, e.g. startTime 1000 and now 61000 give 60000.
        return System.currentTimeMillis() - this.getStartTime();
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void hook(RaysPlugin plugin) {
        // A plugin hooked again under the same name, in any letter case, replaces the earlier
        // entry, so the map holds at most one hook per lower-cased name.
        if (this.hooks.containsKey(plugin.getPluginName().toLowerCase())) {
            this.hooks.remove(plugin.getPluginName().toLowerCase());
        }
        this.hooks.put(plugin.getPluginName().toLowerCase(), plugin);
        Core.getInstance().getCoreLogger().log(RLogger.Priority.INFO, "Hooked into " + plugin.getPluginName() + " v" + plugin.getPluginVersion() + " by " + plugin.getPluginAuthor());
    }

    private boolean setupEconomy() {
        if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        this.econ = rsp.getProvider();
        if (this.econ != null) {
            return true;
        }
        return false;
    }

    public static PacketInjector getPacketInjector() {
        return packetInjector;
    }

    public RLogger getCoreLogger() {
        return this.getPluginLogger();
    }

    public boolean containsHook(String name) {
        return this.hooks.containsKey(name.toLowerCase());
    }

    public HashMap<String, RaysPlugin> getHooks() {
        // Returns the live map, so changes made by callers affect later lookups and soft reloads.
        return this.hooks;
    }

    public RaysPlugin getHook(String name) {
        name = name.toLowerCase();
        // Returns null for an unknown name; the name is lower-cased first, so 'Foo' and 'foo' find
        // the same hook.
        if (this.containsHook(name))
            return this.getHooks().get(name);
        return null;
    }

    public void unhook(String name) {
        name = name.toLowerCase();
        if (this.containsHook(name)) {
            this.hooks.remove(name);
        }
    }

    @Override
    public void onSoftReload() {
        if (!this.getHooks().isEmpty()) {
            for (RaysPlugin hook : this.getHooks().values()) {
                hook.reloadSoft();
            }
        }
    }

}

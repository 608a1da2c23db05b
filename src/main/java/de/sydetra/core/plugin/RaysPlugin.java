/*
 * Base class for plugins that plug into a shared core: onEnable reads name, version and authors
 * from the plugin descriptor, hooks into Core unless this is the core itself, builds the logger,
 * runs the subclass's onStart, loads modules and may check for updates. onDisable undoes these
 * steps in reverse. Commands are kept in a map keyed by trimmed lower-case name, and listeners in
 * a list that mirrors what is registered with the Bukkit plugin manager. Update data comes from a
 * SpigetPlugin object, and the offline flag gates every use of it.
 */
package de.sydetra.core.plugin;

import de.sydetra.core.Core;
import de.sydetra.core.command.RCommand;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.logger.RLogger.Priority;
import de.sydetra.core.messages.Presets;
import de.sydetra.core.module.loader.ModuleManager;
import de.sydetra.core.spiget.SpigetPlugin;
import de.sydetra.core.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class RaysPlugin extends JavaPlugin {
	// Data
	private static PluginManager pm = Bukkit.getPluginManager();
	/**
	 * Name of the core plugin; onEnable and onDisable compare it ignoring case, while reloadHard
	 * compares it exactly and, for the core, also reloads every hooked plugin.
	 */
	private static String coreName = "RaysCore";
	private String prefix = Presets.getCorePrefix();
	private String name = "RaysPlugin", version = "1.0.0-BETA", author = "PluginAuthor";
	private RLogger logger = null;
	private boolean debug = false;
	private HashMap<String, RCommand> commands = new HashMap<String, RCommand>();
	private List<Listener> listeners = new ArrayList<Listener>();
	private File pluginFile = null;

	// Resource/Update Data
	private int resourceID = -1;
	/**
	 * Both flags are read after onStart in onEnable and reloadSoft, so a subclass must set them
	 * inside onStart for them to take effect.
	 */
	private boolean checkForUpdate = false, autoInstallUpdate = false;
	/**
	 * Only setResourceID and setOffline create this; while it is null, isUpdateAvailable returns
	 * false and reloadSpigetInformation does nothing.
	 */
	private SpigetPlugin sp = null;

	// Module Manager
	private ModuleManager moduleManager = null;
	/**
	 * A null or empty folder means no modules are loaded on enable or soft reload.
	 */
	private String moduleFolder = null;

	// Offline
	private boolean offline = false;

	// Init
	public void onEnable() {
		name = getDescription().getName();
		version = getDescription().getVersion();
		author = buildAuthor();
		pluginFile = getFile();
		prefix = Presets.getPrefix(name);
		moduleManager = new ModuleManager(this);
		// Offline is reset on every enable, so a subclass that wants offline mode has to call
		// setOffline from onStart or later.
		offline = false;
		if (!name.equalsIgnoreCase(coreName)) { // Don't hook in RaysCore
			Core.getInstance().hook(this);
		}

		// The logger must exist before onStart, because the subclass and the log calls below use
		// it; until this line it is null.
		initLogger();
		// Start
		onStart();

		// The folder is read after onStart, so a value set there through setModuleFolder is picked
		// up on this enable.
		if (moduleFolder != null) {
			if (!moduleFolder.isEmpty()) {
				moduleManager.loadAll(new File(moduleFolder));
			}
		}
		logger.log(Priority.INFO, "Enabled " + name + " v" + version + " by " + author);
		if (checkForUpdate) {
			updateCheck();
		}
		if (isOffline()) {
			logger.log(Priority.WARNING, "You are running " + name + " in Offline-Mode!");
		}
	}

	public void onDisable() {
		// Stop
		onStop();
		// onStop runs first, so the subclass still sees its commands and listeners registered
		// while it shuts down.
		unregisterCommands();
		unregisterListeners();
		if (!name.equalsIgnoreCase(coreName)) { // If not RaysCore Plugin
			Core.getInstance().unhook(name);
		}

		moduleManager.unloadAll();

		logger.log(Priority.INFO, "Disabled " + name + " v" + version + " by " + author);
	}

	// Abstract Methods
	public abstract void onStart();

	public abstract void onStop();

	public abstract void onSoftReload();

	private String buildAuthor() {
		return StringUtils.parseListToString(getDescription().getAuthors());
	}

	// ModuleFolder & Manager
	public void setModuleFolder(String folder) {
		moduleFolder = folder;
	}

	public String getModuleFolder() {
		return moduleFolder;
	}

	public ModuleManager getModulManager() {
		return moduleManager;
	}

	// Plugin File
	public File getPluginFile() {
		return pluginFile;
	}

	// Commands, Listeners
	public void registerCommands() {
		// Each command is unregistered before being registered, so calling this again does not
		// register it twice.
		if (commands != null && commands.size() > 0) {
			for (RCommand command : commands.values()) {
				command.unregister();
				command.register();
			}
		}
	}

	public void unregisterCommands() {
		if (commands != null && commands.size() > 0) {
			for (RCommand command : commands.values()) {
				command.unregister();
			}
		}
	}

	public void registerListeners() {
		if (listeners != null && listeners.size() > 0) {
			for (Listener listener : listeners) {
				pm.registerEvents(listener, this);
			}
		}
	}

	public void unregisterListeners() {
		// This removes every handler Bukkit holds for this plugin, including listeners never added
		// to the list, but the list itself keeps its entries.
		HandlerList.unregisterAll(this);
	}

	// Prefix/Name/Author/Version/Plugin
	public String getPrefix() {
		return prefix;
	}

	public RLogger getPluginLogger() {
		return logger;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
		initLogger();
	}

	public boolean getDebug() {
		return debug;
	}

	private void initLogger() {
		logger = new RLogger(this.getLogger(), debug);
	}

	public String getPluginName() {
		return name;
	}

	public String getPluginVersion() {
		return version;
	}

	public String getPluginAuthor() {
		return author;
	}

	public void disablePlugin() {
		Bukkit.getPluginManager().disablePlugin(this);
	}

	// Commands
	public HashMap<String, RCommand> getCommands() {
		return commands;
	}

	public RCommand getRCommand(String name) {
		// Keys are normalised the same way as in addCommand, e.g. " Spawn " and "spawn" find the
		// same entry.
		name = name.trim().toLowerCase();
		if (commands.containsKey(name)) {
			return commands.get(name);
		}
		return null;
	}

	public void addCommand(RCommand command) {
		final String name = command.getName().trim().toLowerCase();
		// An existing command under the same normalised name is unregistered and replaced, so the
		// map holds at most one command per key.
		removeCommand(name);
		command.register();
		commands.put(name, command);
	}

	public void removeCommand(RCommand command) {
		removeCommand(command.getName());
	}

	public void removeCommand(String name) {
		name = name.trim().toLowerCase();
		if (commands.containsKey(name)) {
			commands.get(name).unregister();
			commands.remove(name);
		}
	}

	public boolean hasCommand(RCommand command) {
		return hasCommand(command.getName());
	}

	public boolean hasCommand(String name) {
		return commands.containsKey(name.trim().toLowerCase());
	}

	// Listeners
	public List<Listener> getListeners() {
		return listeners;
	}

	public Listener getListener(int index) {
		// An index at or beyond the list size returns null.
		if (listeners.size() > index) {
			return listeners.get(index);
		}
		return null;
	}

	public boolean hasListener(Listener listener) {
		return listeners.contains(listener);
	}

	public void removeListener(Listener listener) {
		if (hasListener(listener)) {
			// indexOf finds the first equal entry, so only that occurrence is removed.
			removeListener(listeners.indexOf(listener));
		}
	}

	public void removeListener(int index) {
		if (listeners.size() > index) {
			HandlerList.unregisterAll(listeners.get(index));
			listeners.remove(index);
		}
	}

	public void addListener(Listener listener) {
		// Removing first keeps a listener from being registered twice and moves it to the end of
		// the list.
		removeListener(listener);
		listeners.add(listener);
		pm.registerEvents(listener, this);
	}

	// Reload
	public void reloadSoft() {
		// Commands are left registered; only modules, listeners and the subclass's own state go
		// through stop and start.
		moduleManager.unloadAll();
		onStop();
		// A copy is iterated because removeListener changes the list during the loop.
		for (Listener listener : new ArrayList<Listener>(listeners)) { // onStart adds them anew
			removeListener(listener);
		}
		onStart();
		if (moduleFolder != null && !moduleFolder.isEmpty()) {
			moduleManager.loadAll(new File(moduleFolder));
		}
		onSoftReload();
		logger.log(Priority.INFO, "Success reloaded " + name + " v" + version + " by " + author);
		if (checkForUpdate) {
			updateCheck();
		}
	}

	public void reloadHard() {
		try {
			// The hook list is read before disabling, while the core still holds it.
			Collection<RaysPlugin> hooks = null;
			if (name.equals(coreName)) {
				hooks = Core.getInstance().getHooks().values();
			}
			Bukkit.getPluginManager().disablePlugin(this);
			// The plugin is loaded again from the same jar path, which updateCheck may just have
			// overwritten with a downloaded update.
			Plugin p = Bukkit.getPluginManager().loadPlugin(pluginFile);
			p.onLoad();
			Bukkit.getPluginManager().enablePlugin(p);
			if (name.equals(coreName)) {
				// Each hooked plugin is hard-reloaded after the core is enabled again.
				for (RaysPlugin pl : hooks) {
					pl.reloadHard();
				}
			}
			logger.log(Priority.INFO, "Success reloaded " + name + " v" + version + " by " + author);
		} catch (Exception ex) {
			// Any failure is logged through the core logger instead of being thrown to the caller.
			Core.getInstance().getCoreLogger().log(Priority.SEVERE, "Error while reloading RaysPlugin: " + name, ex);
		}
	}

	public void disable() {
		Bukkit.getPluginManager().disablePlugin(this);
	}

	// Plugin Resource/Update Data
	public int getResourceID() {
		return resourceID;
	}

	public void setResourceID(int resourceID) {
		this.resourceID = resourceID;
		// While offline, the SpigetPlugin is left as it was; a negative ID clears it when online.
		if (!isOffline()) {
			if (this.resourceID > -1) {
				sp = new SpigetPlugin(this.resourceID);
			} else {
				sp = null;
			}
		}
	}

	public boolean isCheckForUpdate() {
		return checkForUpdate;
	}

	public void setCheckForUpdate(boolean checkForUpdate) {
		this.checkForUpdate = checkForUpdate;
	}

	public boolean isAutoInstallUpdate() {
		return autoInstallUpdate;
	}

	public void setAutoInstallUpdate(boolean autoInstallUpdate) {
		this.autoInstallUpdate = autoInstallUpdate;
	}

	public boolean isUpdateAvailable() {
		if (!isOffline()) {
			// With no SpigetPlugin or one that reported an error the answer is false; otherwise
			// the current descriptor version is compared.
			return (sp == null || sp.hasError()) ? false : sp.isUpdateAvailable(version);
		}
		return false;
	}

	public SpigetPlugin getSpigetPlugin() {
		return sp;
	}

	public void reloadSpigetInformation() {
		if (!isOffline() && sp != null) {
			sp.loadInformation();
		}
	}

	public void checkForUpdate() {
		// Information is refreshed first so the check uses current resource data.
		reloadSpigetInformation();
		updateCheck();
	}

	private void updateCheck() {
		if (!isOffline()) {
			if (isUpdateAvailable()) {
				logger.log(Priority.INFO, "Update Available  for " + name + " from v" + version + " to v"
						+ sp.getVersion() + " since " + sp.getLastUpdate() + "!");
				// Automatic install needs the flag plus a direct, non-external download; the file
				// is written under the current jar's name and the plugin is then hard-reloaded.
				if (autoInstallUpdate && !sp.isExternalDownload() && sp.hasDirectDownload()) {
					logger.log(Priority.INFO, "Updating " + name + "...");
					sp.downloadDirectly(pluginFile.getName());
					logger.log(Priority.INFO, "Success updated " + name + "! Reloading " + name + "...");
					reloadHard();
				} else {
					logger.log(Priority.INFO,
							"Download the Update at: \"https://www.spigotmc.org/resources/" + resourceID + "/\".");
				}
			}
		}
	}

	// Offline Mode
	public void setOffline(boolean offline) {
		this.offline = offline;
		// Going online with a resource ID rebuilds the SpigetPlugin; going offline keeps it, but
		// every update method checks isOffline first.
		if (!offline && resourceID != -1) {
			sp = new SpigetPlugin(resourceID);
		}
	}

	public boolean isOffline() {
		return offline;
	}
}

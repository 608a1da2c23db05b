// Stand-in server: the host the plug-in runs in. Loads plugins from plugins/, ticks the scheduler, keeps worlds,
// players and the command map, and plays the part of connecting clients (join, chat, move, commands, blocks,
// inventory clicks, quit).
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.craftbukkit.v1_10_R1.boss.CraftBossBar;
import org.bukkit.craftbukkit.v1_10_R1.command.ColouredConsoleSender;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_10_R1.scheduler.CraftScheduler;
import org.bukkit.craftbukkit.v1_10_R1.scoreboard.CraftScoreboardManager;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class CraftServer implements Server {
    private final File root;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final net.minecraft.server.v1_10_R1.MinecraftServer handle = new net.minecraft.server.v1_10_R1.MinecraftServer(this);
    public final List<String> logLines = new CopyOnWriteArrayList<>();
    private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
    private final SimplePluginManager pluginManager = new SimplePluginManager(this);
    private final CraftScheduler scheduler = new CraftScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Messenger messenger = new Messenger();
    private final ColouredConsoleSender console = new ColouredConsoleSender(this);
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<String, World> worlds = Collections.synchronizedMap(new LinkedHashMap<String, World>());
    private ScoreboardManager scoreboardManager;
    private int port = 25565;
    private int maxPlayers = 20;
    private String motd = "A Minecraft Server";
    private boolean standinPlugins = false;

    public CraftServer(File root) {
        this.root = root.getAbsoluteFile();
        logger.setUseParentHandlers(false);
        for (Handler h : logger.getHandlers()) {
            logger.removeHandler(h);
        }
        Handler handler = new ConsoleHandler() {
            @Override
            public void publish(LogRecord record) {
                String line = getFormatter().format(record);
                logLines.add(line);
                System.out.print(line);
                System.out.flush();
            }
        };
        handler.setFormatter(new Formatter() {
            private final SimpleDateFormat date = new SimpleDateFormat("HH:mm:ss");

            @Override
            public String format(LogRecord record) {
                StringBuilder sb = new StringBuilder("[").append(date.format(new Date(record.getMillis()))).append(' ')
                        .append(record.getLevel().getName()).append("]: ").append(formatMessage(record)).append('\n');
                if (record.getThrown() != null) {
                    java.io.StringWriter sw = new java.io.StringWriter();
                    record.getThrown().printStackTrace(new java.io.PrintWriter(sw));
                    sb.append(sw);
                }
                return sb.toString();
            }
        });
        logger.addHandler(handler);
    }

    /** Starts the server: the default world, then every plugin in plugins/ loaded and enabled. */
    public CraftServer start() {
        Bukkit.setServer(this);
        root.mkdirs();
        createWorld(new WorldCreator("world"));
        File plugins = new File(root, "plugins");
        plugins.mkdirs();
        logger.info("Starting minecraft server version 1.10.2 on *:" + port);
        PingListener.start(this);
        List<Plugin> loaded = new ArrayList<>();
        if (standinPlugins) {
            try {
                loaded.add(pluginManager.loadBuiltin("Vault", "net.milkbowl.vault.VaultPlugin", plugins));
                loaded.add(pluginManager.loadBuiltin("WorldGuard", "com.sk89q.worldguard.bukkit.WorldGuardPlugin", plugins));
                loaded.add(pluginManager.loadBuiltin("PlaceholderAPI", "me.clip.placeholderapi.PlaceholderAPIPlugin", plugins));
            } catch (Exception e) {
                logger.log(Level.SEVERE, "Cannot install the stand-in plugins", e);
            }
        }
        loaded.addAll(java.util.Arrays.asList(pluginManager.loadPlugins(plugins)));
        for (Plugin plugin : loaded) {
            pluginManager.enablePlugin(plugin);
        }
        logger.info("Done! For help, type \"help\"");
        return this;
    }

    /** Installs the Vault, WorldGuard and PlaceholderAPI stand-ins at start. */
    public CraftServer withStandinPlugins() {
        standinPlugins = true;
        return this;
    }

    public void shutdown() {
        logger.info("Stopping server");
        pluginManager.disablePlugins();
        for (CraftPlayer player : new ArrayList<>(players)) {
            quit(player);
        }
        pluginManager.clearPlugins();
        scheduler.shutdown();
        PingListener.stop();
    }

    /** Runs the given number of server ticks. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // A tick here only runs the scheduler's heartbeat; world time and entities do not
            // advance, unlike on a real server.
            scheduler.mainThreadHeartbeat();
        }
    }

    public File getRoot() {
        return root;
    }

    public SimpleCommandMap getCommandMap() {
        return commandMap;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public List<CraftPlayer> getPlayersList() {
        return players;
    }

    // ---- the simulated clients ----

    public CraftPlayer join(String name) {
        World world = getWorlds().get(0);
        // Only PlayerJoinEvent fires here; a real server first fires AsyncPlayerPreLoginEvent and
        // PlayerLoginEvent, and refuses the login when maxPlayers are online.
        CraftPlayer player = new CraftPlayer(this, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), world.getSpawnLocation());
        players.add(player);
        logger.info(name + "[/127.0.0.1:" + (40000 + players.size()) + "] logged in at " + world.getSpawnLocation());
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        if (player.getOpenInventory() != null) {
            player.closeInventory();
        }
        players.remove(player);
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    /** A chat line of a player; a line starting with '/' is a command. */
    public void chat(Player player, String message) {
        if (message.startsWith("/")) {
            command(player, message.substring(1));
            return;
        }
        // The event is marked asynchronous but fires on the caller's thread; a real server fires
        // it off the main thread.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, message, new HashSet<Player>(getOnlinePlayers()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
        logger.info(line);
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage(line);
        }
    }

    public void command(Player player, String commandLine) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, "/" + commandLine);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        logger.info(player.getName() + " issued server command: " + event.getMessage());
        if (!dispatchCommand(player, event.getMessage().substring(1))) {
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        }
    }

    /** A console line: plugin commands through the command map. */
    public void console(String commandLine) {
        ServerCommandEvent event = new ServerCommandEvent(console, commandLine);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        if (!dispatchCommand(console, event.getCommand())) {
            console.sendMessage("Unknown command. Type \"help\" for help.");
        }
    }

    public boolean move(Player player, Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        ((CraftPlayer) player).setLocation(event.getTo());
        return true;
    }

    public boolean breakBlock(Player player, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return false;
        }
        block.setType(Material.AIR);
        return true;
    }

    public boolean placeBlock(Player player, Block block, Material type) {
        BlockState replaced = block.getState();
        block.setType(type);
        // canBuild is always true here; on a CraftBukkit server it is false inside spawn
        // protection for a player who is not an operator.
        BlockPlaceEvent event = new BlockPlaceEvent(block, replaced, block.getRelative(org.bukkit.block.BlockFace.DOWN), new ItemStack(type), player, true);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            replaced.update(true);
            return false;
        }
        return true;
    }

    /** An explosion that destroys the given blocks unless a plugin cancels it or takes blocks off the list. */
    public void explode(Location location, List<Block> blocks) {
        EntityExplodeEvent event = new EntityExplodeEvent(null, location, new ArrayList<>(blocks), 1.0F);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            for (Block block : event.blockList()) {
                block.setType(Material.AIR);
            }
        }
    }

    /** A left click on a raw slot of the player's open inventory view. */
    public InventoryClickEvent click(Player player, int rawSlot) {
        InventoryView view = player.getOpenInventory();
        InventoryType.SlotType type = rawSlot < 0 ? InventoryType.SlotType.OUTSIDE : InventoryType.SlotType.CONTAINER;
        // Only the event fires, always as a left-click pickup; no item moves, cancelled or not,
        // unlike a real click.
        InventoryClickEvent event = new InventoryClickEvent(view, type, rawSlot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        pluginManager.callEvent(event);
        return event;
    }

    // ---- Server ----

    public net.minecraft.server.v1_10_R1.MinecraftServer getServer() {
        return handle;
    }

    public String getName() {
        return "CraftBukkit";
    }

    public String getVersion() {
        return "git-Bukkit-standin (MC: 1.10.2)";
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<>(players));
    }

    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here; Bukkit's getPlayer(String) also
        // returns the online player whose name starts with the given text, preferring the shortest
        // such name.
        for (Player p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player p : players) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public String getIp() {
        return "";
    }

    public int getPort() {
        return port;
    }

    public String getMotd() {
        return motd;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    public Logger getLogger() {
        return logger;
    }

    public File getWorldContainer() {
        return root;
    }

    public World getWorld(String name) {
        return worlds.get(name.toLowerCase());
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds.values());
    }

    public World createWorld(WorldCreator creator) {
        World world = getWorld(creator.name());
        if (world != null) {
            return world;
        }
        File folder = new File(root, creator.name());
        folder.mkdirs();
        // No WorldInitEvent or WorldLoadEvent fires here, unlike CraftBukkit.
        world = new CraftWorld(this, creator);
        worlds.put(creator.name().toLowerCase(), world);
        logger.info("Preparing level \"" + creator.name() + "\"");
        return world;
    }

    public boolean unloadWorld(World world, boolean save) {
        // No WorldUnloadEvent fires here, so plugins cannot cancel the unload as they can on
        // CraftBukkit.
        if (world == null || !world.getPlayers().isEmpty() || getWorlds().indexOf(world) == 0) {
            return false;
        }
        if (save) {
            world.save();
        }
        return worlds.remove(world.getName().toLowerCase()) != null;
    }

    public synchronized ScoreboardManager getScoreboardManager() {
        if (scoreboardManager == null) {
            scoreboardManager = new CraftScoreboardManager();
        }
        return scoreboardManager;
    }

    public ItemFactory getItemFactory() {
        return CraftItemFactory.instance();
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        return new CraftBossBar(title, color, style, flags);
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(owner, size, title);
    }

    public Inventory createInventory(InventoryHolder owner, int size) {
        return new CraftInventory(owner, size, InventoryType.CHEST.getDefaultTitle());
    }

    public Inventory createInventory(InventoryHolder owner, InventoryType type) {
        return new CraftInventory(owner, type);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        try {
            return commandMap.dispatch(sender, commandLine);
        } catch (RuntimeException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
            return true;
        }
    }

    public int broadcastMessage(String message) {
        logger.info(message);
        // Every player gets the message and the count is players plus one; Bukkit sends only to
        // holders of the users broadcast permission and counts those.
        for (Player p : players) {
            p.sendMessage(message);
        }
        return players.size() + 1;
    }
}

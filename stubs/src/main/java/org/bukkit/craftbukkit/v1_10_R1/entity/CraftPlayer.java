// Stand-in server: a connected player of the stand-in CraftServer (the Bukkit Player the plug-in sees).
package org.bukkit.craftbukkit.v1_10_R1.entity;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.v1_10_R1.EntityPlayer;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.boss.BossBar;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_10_R1.inventory.CraftInventoryView;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
public class CraftPlayer extends CraftEntity implements Player {
    /** Every line this player was sent. */
    public final List<String> messages = new CopyOnWriteArrayList<>();
    /** Every sound this player heard. */
    public final List<Sound> sounds = new CopyOnWriteArrayList<>();
    /** The boss bars this player is shown. */
    public final List<BossBar> bossBars = new CopyOnWriteArrayList<>();
    public final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final String name;
    private final EntityPlayer handle;
    private final InetSocketAddress address;
    private final CraftInventoryPlayer inventory;
    private final Set<UUID> hidden = ConcurrentHashMap.newKeySet();
    private final Map<PotionEffectType, PotionEffect> effects = new ConcurrentHashMap<>();
    private volatile InventoryView openView, craftingView;
    private String displayName;
    private boolean op, allowFlight;
    private double health = 20, maxHealth = 20;
    private int foodLevel = 20, level;
    private float exp, walkSpeed = 0.2f, flySpeed = 0.1f;
    private GameMode gameMode = GameMode.SURVIVAL;
    public CraftPlayer(CraftServer server, String name, UUID uuid, Location location) {
        super(server, uuid, location);
        this.name = name;
        this.displayName = name;
        // The address is a fixed loopback address instead of the client's socket address, with a
        // port derived from the entity id: id 7 gives 40007, and id 20007 gives 40007 again.
        this.address = new InetSocketAddress("127.0.0.1", 40000 + getEntityId() % 20000);
        this.inventory = new CraftInventoryPlayer(this);
        this.handle = new EntityPlayer(this);
    }
    public EntityPlayer getHandle() { return handle; }
    public Server getServer() { return server; }
    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name == null ? this.name : name; }
    public InetSocketAddress getAddress() { return address; }
    public boolean isOnline() { return server.getPlayersList().contains(this); }
    public Player getPlayer() { return isOnline() ? this : null; }
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[-> " + name + "] " + message);
    }
    public void sendMessage(String[] lines) { for (String line : lines) sendMessage(line); }
    public boolean isOp() { return op; }
    public void setOp(boolean value) { op = value; }
    /**
     * An op has every permission, and anyone else has only the exact names added to permissions.
     * Bukkit also grants permissions whose default is true to non-ops and resolves child
     * permissions, so such a permission is granted there but not here.
     */
    public boolean hasPermission(String perm) { return op || permissions.contains(perm); }
    /** Fires PlayerTeleportEvent, then PlayerChangedWorldEvent if the world changed. */
    @Override public boolean teleport(Location to) {
        if (to == null || to.getWorld() == null) throw new IllegalArgumentException("location and its world cannot be null");
        Location from = getLocation();
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, from, to.clone(), PlayerTeleportEvent.TeleportCause.PLUGIN);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled() || event.getTo() == null) return false;
        setLocation(event.getTo());
        if (from.getWorld() != getWorld()) server.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from.getWorld()));
        return true;
    }
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }
    public void hidePlayer(Player player) { if (player != this) hidden.add(player.getUniqueId()); }
    public void showPlayer(Player player) { hidden.remove(player.getUniqueId()); }
    /**
     * Only the sound is recorded in sounds, and location, volume and pitch are dropped, where
     * CraftBukkit sends a sound packet to the client.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { if (location != null && sound != null) sounds.add(sound); }
    /** The stand-in client always shows the server's inventory, so there is nothing to resend. */
    public void updateInventory() { }
    public float getExp() { return exp; }
    public void setExp(float exp) { this.exp = exp; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getFoodLevel() { return foodLevel; }
    public void setFoodLevel(int value) { foodLevel = value; }
    public float getWalkSpeed() { return walkSpeed; }
    public void setWalkSpeed(float value) { checkSpeed(value); walkSpeed = value; }
    public float getFlySpeed() { return flySpeed; }
    public void setFlySpeed(float value) { checkSpeed(value); flySpeed = value; }
    private static void checkSpeed(float value) {
        if (value < -1 || value > 1) throw new IllegalArgumentException(value + " is too high, must be between -1 and 1");
    }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean flight) { allowFlight = flight; }
    public double getHealth() { return health; }
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
        this.health = health;
    }
    public double getMaxHealth() { return maxHealth; }
    public void setMaxHealth(double health) {
        if (health <= 0) throw new IllegalArgumentException("Max health must be greater than 0");
        maxHealth = health;
        if (this.health > health) this.health = health;
    }
    /** Fails if an effect of that type is active, as without force in Bukkit. */
    public boolean addPotionEffect(PotionEffect effect) { return effects.putIfAbsent(effect.getType(), effect) == null; }
    public boolean addPotionEffects(Collection<PotionEffect> list) {
        boolean all = true;
        for (PotionEffect e : list) all &= addPotionEffect(e);
        return all;
    }
    public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
    public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
    public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
    public <T extends Projectile> T launchProjectile(Class<? extends T> type) { return launchProjectile(type, null); }
    /** Launched from eye height along the view, or with the given velocity; it joins the world's entities. */
    public <T extends Projectile> T launchProjectile(Class<? extends T> type, Vector velocity) {
        Location eye = getLocation().add(0, 1.62, 0);
        Projectile p = CraftProjectile.create(type, server, eye);
        p.setVelocity(velocity != null ? velocity : eye.getDirection().multiply(1.5));
        ((CraftWorld) eye.getWorld()).entities.add(p);
        return type.cast(p);
    }
    public PlayerInventory getInventory() { return inventory; }
    /** The open view, or the player's own crafting view when nothing is open. */
    public InventoryView getOpenInventory() {
        if (openView != null) return openView;
        if (craftingView == null) craftingView = new CraftInventoryView(this, new CraftInventory(this, InventoryType.CRAFTING));
        return craftingView;
    }
    /** Closes what is open first, then shows the inventory and lists this player as its viewer. */
    public InventoryView openInventory(Inventory inv) {
        if (openView != null) closeInventory();
        InventoryView view = new CraftInventoryView(this, inv);
        if (!inv.getViewers().contains(this)) inv.getViewers().add(this);
        openView = view;
        return view;
    }
    /** Fires InventoryCloseEvent while still a viewer, then leaves the inventory. */
    public void closeInventory() {
        InventoryView view = openView;
        if (view == null) return;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        view.getTopInventory().getViewers().remove(this);
        openView = null;
    }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) {
        if (mode == null) throw new IllegalArgumentException("Mode cannot be null");
        gameMode = mode;
    }
    /** Respawns a dead player (health 0) at the spawn of their world with full health and food. */
    public Spigot spigot() {
        return new Spigot() {
            @Override public void respawn() {
                if (health > 0 || !isOnline()) return;
                health = maxHealth;
                foodLevel = 20;
                effects.clear();
                setLocation(getWorld().getSpawnLocation());
            }
        };
    }
    @Override public String toString() { return "CraftPlayer{name=" + name + "}"; }
}

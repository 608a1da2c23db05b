// Stand-in server: base of the stand-in entities (id, position, velocity, name, glow, metadata).
package org.bukkit.craftbukkit.v1_10_R1.entity;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.entity.Entity;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
public class CraftEntity implements Entity {
    /** Entity ids, shared with the internal entities (net.minecraft.server.v1_10_R1.Entity). */
    public static final AtomicInteger nextId = new AtomicInteger();
    protected final CraftServer server;
    private final int id = nextId.incrementAndGet();
    private final UUID uuid;
    private volatile Location location;
    private Vector velocity = new Vector();
    private String customName;
    private boolean glowing;
    private final Map<String, List<MetadataValue>> metadata = new ConcurrentHashMap<>();
    public CraftEntity(CraftServer server, UUID uuid, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.location = location.clone();
    }
    public Location getLocation() { return location.clone(); }
    /** Moves the entity without any event (the server's own movement); loads the chunk it enters. */
    public void setLocation(Location to) {
        location = to.clone();
        to.getChunk();
    }
    public World getWorld() { return location.getWorld(); }
    /**
     * This always succeeds, unlike CraftBukkit, which refuses to teleport a dead entity or one
     * carrying passengers.
     */
    public boolean teleport(Location to) {
        if (to == null || to.getWorld() == null) throw new IllegalArgumentException("location and its world cannot be null");
        setLocation(to);
        return true;
    }
    public int getEntityId() { return id; }
    public UUID getUniqueId() { return uuid; }
    public Vector getVelocity() { return velocity.clone(); }
    public void setVelocity(Vector v) { velocity = v.clone(); }
    /** No entity carries passengers here. */
    public boolean isEmpty() { return true; }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public boolean isGlowing() { return glowing; }
    public void setGlowing(boolean flag) { glowing = flag; }
    /** A value replaces the one the same plug-in set under that key. */
    public void setMetadata(String key, MetadataValue value) {
        if (value == null || value.getOwningPlugin() == null) throw new IllegalArgumentException("value and its owning plugin cannot be null");
        List<MetadataValue> list = metadata.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        list.removeIf(v -> v.getOwningPlugin() == value.getOwningPlugin());
        list.add(value);
    }
    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> list = metadata.get(key);
        return list == null ? new ArrayList<MetadataValue>() : new ArrayList<>(list);
    }
    public boolean hasMetadata(String key) {
        List<MetadataValue> list = metadata.get(key);
        return list != null && !list.isEmpty();
    }
    public void removeMetadata(String key, Plugin owningPlugin) {
        List<MetadataValue> list = metadata.get(key);
        if (list == null) return;
        list.removeIf(v -> v.getOwningPlugin() == owningPlugin);
        if (list.isEmpty()) metadata.remove(key);
    }
}

// Stand-in for the Bukkit API interface org.bukkit.entity.Entity (members the plug-in calls).
package org.bukkit.entity;
import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;
import org.bukkit.util.Vector;
public interface Entity extends Metadatable {
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    int getEntityId();
    UUID getUniqueId();
    Vector getVelocity();
    void setVelocity(Vector velocity);
    boolean isEmpty();
    String getCustomName();
    void setCustomName(String name);
    boolean isGlowing();
    void setGlowing(boolean flag);
}

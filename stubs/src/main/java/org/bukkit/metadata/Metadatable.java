// Stand-in for the Bukkit API interface org.bukkit.metadata.Metadatable.
package org.bukkit.metadata;
import java.util.List;
import org.bukkit.plugin.Plugin;
public interface Metadatable {
    void setMetadata(String key, MetadataValue value);
    List<MetadataValue> getMetadata(String key);
    boolean hasMetadata(String key);
    void removeMetadata(String key, Plugin owningPlugin);
}

// Stand-in for the Bukkit API interface org.bukkit.metadata.MetadataValue.
package org.bukkit.metadata;
import org.bukkit.plugin.Plugin;
public interface MetadataValue {
    Object value();
    boolean asBoolean();
    String asString();
    Plugin getOwningPlugin();
}

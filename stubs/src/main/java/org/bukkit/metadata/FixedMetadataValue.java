// Stand-in for the Bukkit API class org.bukkit.metadata.FixedMetadataValue: a fixed value owned by a plug-in.
package org.bukkit.metadata;
import org.bukkit.plugin.Plugin;
public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;
    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        if (owningPlugin == null) throw new IllegalArgumentException("owningPlugin cannot be null");
        this.owningPlugin = owningPlugin;
        this.value = value;
    }
    public Object value() { return value; }
    /**
     * Unlike Bukkit, a non-zero number or any other non-string object is false unless its text is
     * "true".
     */
    public boolean asBoolean() { return value instanceof Boolean ? (Boolean) value : value != null && Boolean.parseBoolean(value.toString()); }
    public String asString() { return value == null ? "" : value.toString(); }
    public Plugin getOwningPlugin() { return owningPlugin; }
}

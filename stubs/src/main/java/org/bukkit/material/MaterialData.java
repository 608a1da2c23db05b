// Stand-in for the Bukkit API class org.bukkit.material.MaterialData (a type with its raw data value).
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
    private final Material type;
    private byte data;

    @Deprecated
    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public Material getItemType() {
        return type;
    }

    @Deprecated
    public byte getData() {
        return data;
    }

    @Deprecated
    public void setData(byte data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MaterialData && ((MaterialData) o).type == type && ((MaterialData) o).data == data;
    }

    /**
     * Hashes the enum object, unlike Bukkit, which uses (type id << 8) ^ data.
     */
    @Override
    public int hashCode() {
        return (type == null ? 0 : type.hashCode()) * 31 + data;
    }
}

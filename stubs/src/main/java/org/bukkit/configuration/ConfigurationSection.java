// Stand-in for the Bukkit API interface org.bukkit.configuration.ConfigurationSection.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    boolean contains(String path);

    boolean isSet(String path);

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    ConfigurationSection getConfigurationSection(String path);

    boolean isConfigurationSection(String path);

    String getString(String path);

    String getString(String path, String def);

    int getInt(String path);

    boolean getBoolean(String path);

    double getDouble(String path);

    long getLong(String path);

    List<?> getList(String path);

    List<String> getStringList(String path);

    ItemStack getItemStack(String path);
}

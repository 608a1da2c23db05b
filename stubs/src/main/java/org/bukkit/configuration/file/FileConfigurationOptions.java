// Stand-in for the Bukkit API class org.bukkit.configuration.file.FileConfigurationOptions (copyDefaults only).
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private boolean copyDefaults = false;

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public FileConfigurationOptions copyDefaults(boolean value) {
        copyDefaults = value;
        return this;
    }
}

package de.sydetra.core.language;

import de.sydetra.core.files.RFile;

import org.bukkit.configuration.file.FileConfiguration;

public class Language {

    private String name;
    private RFile config;

    /**
     * Instantiates a new Language.
     *
     * @param name   the name of a language eg en
     * @param config the file where the message are stored
     */
    public Language(String name, RFile config) {
        this.name = name;
        this.config = config;
    }

    /**
     * Gets language.
     *
     * @return the language
     */
    public String getName() {
        return name;
    }

    /**
     * Gets config.
     *
     * @return the config
     */
    public FileConfiguration getConfig() {
        return config.getConfig();
    }

    /**
     * Gets message.
     *
     * @param path the path to the message
     * @return the message with format &
     */
    public String getMessage(String path) {
        if (config.getConfig().contains(path))
            return config.getConfig().getString(path);

        return null;
    }

    /**
     * Reload a Language into memory
     */
    public void reload() {
        config.reload();
    }
}

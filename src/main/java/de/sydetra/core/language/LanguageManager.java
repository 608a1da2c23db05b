package de.sydetra.core.language;

import de.sydetra.core.files.RFile;
import de.sydetra.core.messages.Translator;

import java.beans.ConstructorProperties;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LanguageManager {

    private String defaultLanguage;
    private HashMap<String, Language> languages = new HashMap<>();
    private HashMap<UUID, String> players = new HashMap<>();

    @ConstructorProperties({"defaultLanguage", "languageFolder"})
    public LanguageManager(String defaultLanguage, File languageFolder) {
        players = new HashMap<>();

        loadLanguageFiles(languageFolder);
        loadDefaultLanguage(defaultLanguage);
    }

    @ConstructorProperties({"languageFolder"})
    public LanguageManager(File languageFolder) {
        this(null, languageFolder);
    }

    private void loadDefaultLanguage(String defaultLanguage) {
        if (defaultLanguage != null && !defaultLanguage.isEmpty() && languages.containsKey(defaultLanguage) || languages == null || languages.isEmpty()) {
            this.defaultLanguage = defaultLanguage;
        } else {
            this.defaultLanguage = (String) languages.keySet().toArray()[0];
        }
    }

    /**
     * Load a specific folder to search for language files
     *
     * @param languageFolder The folder with all language files
     */
    public void loadLanguageFiles(File languageFolder) {
        languages = new HashMap<>();

        List<File> files = RFile.getFiles(languageFolder);

        if (files == null || files.isEmpty()) {
            return;
        } else {
            if (files.size() > 0) {
                for (File file : files) {
                    addLanguageFile(file);
                }
            }
        }
    }

    public void addLanguageFile(File file) {
        if (file.getName().endsWith(".yml")) {
            String name = file.getName().split(".yml")[0];
            addLanguage(name, new Language(name, new RFile(file)));
        }
    }

    public void removeLanguageFile(String name) {
        if (languages == null || languages.isEmpty() || !languages.containsKey(name))
            return;
        languages.remove(name);

        if (name.equals(defaultLanguage)) {
            loadDefaultLanguage("");
        }
    }

    public HashMap<String, Language> getLanguages() {
        return languages;
    }

    /**
     * Set a player's language
     *
     * @param p    The player instance
     * @param lang The language of the player
     * @return True if we could set it
     */
    public boolean setPlayerLanguage(Player p, String lang) {
        return setPlayerLanguage(p.getUniqueId(), lang);
    }

    /**
     * Set a player's language
     *
     * @param uuid The player uuid
     * @param lang The language of the player
     * @return True if we could set it
     */
    public boolean setPlayerLanguage(UUID uuid, String lang) {
        if (containsLanguage(lang)) {
            removePlayerLanguage(uuid);
            players.put(uuid, lang);
            return true;
        } else
            return false;
    }

    /**
     * Remove a player from the language list
     *
     * @param p The player instance
     */
    public void removePlayerLanguage(Player p) {
        removePlayerLanguage(p.getUniqueId());
    }

    /**
     * Remove a player from the language list
     *
     * @param uuid The unique id of the player
     */
    public void removePlayerLanguage(UUID uuid) {
        if (containsPlayer(uuid))
            players.remove(uuid);
    }

    /**
     * Get a player's language
     *
     * @param p The player instance
     * @return The language of the player
     */
    public String getPlayerLanguage(Player p) {
        return getPlayerLanguage(p.getUniqueId());
    }

    /**
     * Get a player's language
     *
     * @param uuid The player uuid
     * @return The language of the player
     */
    public String getPlayerLanguage(UUID uuid) {
        if (containsPlayer(uuid)) {
            String lang = players.get(uuid);
            if (containsLanguage(lang)) {
                return lang;
            }
        }
        return defaultLanguage;
    }

    /**
     * Checks if a player is in the language list
     *
     * @param p The player instance
     * @return True, if the player is in the language list
     */
    public boolean containsPlayer(Player p) {
        return containsPlayer(p.getUniqueId());
    }

    /**
     * Checks is a player is in the language list
     *
     * @param uuid The player uuid
     * @return True, if the player is in the language list
     */
    public boolean containsPlayer(UUID uuid) {
        return players.containsKey(uuid);
    }

    public void addLanguage(String name, Language language) {
        removeLanguage(name);
        languages.put(name, language);
    }

    public void removeLanguage(String name) {
        if (languages.containsKey(name))
            languages.remove(name);
    }

    public boolean containsLanguage(String name) {
        return languages.containsKey(name);
    }

    /**
     * Get a message
     *
     * @param lang The language in which you want to get the message
     * @param path The path to the message
     * @return The message or null
     */
    public String get(String lang, String path) {
        if (containsLanguage(lang))
            return Translator.translate(getLanguages().get(lang).getMessage(path));

        return null;
    }

    /**
     * Get a message and translate it for the player
     *
     * @param p    The player
     * @param lang The language in which you want to get the message
     * @param path The path to the message
     * @return The message or null
     */
    public String get(Player p, String lang, String path) {
        if (containsLanguage(lang))
            return Translator.translate(p, getLanguages().get(lang).getMessage(path));

        return null;
    }

    /**
     * Get a message and translate it for the player
     *
     * @param p    The player
     * @param path The path to the message
     * @return The message or null
     */
    public String get(Player p, String path) {
        return get(p, getPlayerLanguage(p), path);
    }

    /**
     * Broadcast a message to all online players, each in their own language
     *
     * @param path The path to the message
     */
    public void broadcast(String path) {
        broadcast(path, "", "");
    }

    /**
     * Broadcast a message with prefix and suffix to all online players, each in their own language
     *
     * @param path   The path to the message
     * @param prefix The prefix you want to broadcast with
     * @param suffix The suffix you want to broadcast with
     */
    public void broadcast(String path, String prefix, String suffix) {
        for (Player p : Bukkit.getOnlinePlayers())
            p.sendMessage(Translator.translate(p, prefix + get(p, path) + suffix));
    }

    /**
     * This will run Language#reload() for all languages
     */
    public void reload() {
        for (Language lang : getLanguages().values()) {
            lang.reload();
        }
    }

}

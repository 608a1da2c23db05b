/*
 * Checks LanguageManager on a folder of language files. Only the .yml files become languages,
 * keyed by file name without the extension. Each player has a language, the constructor's default
 * unless set. Lookups by player fill in %player% and translate colour codes. Broadcasts, reload
 * and file removal all work off the same map.
 */
package de.sydetra.core.language;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.StandinServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Languages from a folder of yml files, per player, broadcast and reload. */
class LanguageManagerTest {

    /**
     * An instance field, so each test gets its own folder.
     */
    @TempDir
    Path root;

    private static String last(CraftPlayer p) {
        return p.messages.get(p.messages.size() - 1);
    }

    @Test
    void languagesPerPlayerBroadcastAndReload() throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            Path folder = Files.createDirectories(root.resolve("plugins/Game/lang"));
            Files.writeString(folder.resolve("en.yml"), "welcome: '&aWelcome %player%'\n");
            Files.writeString(folder.resolve("de.yml"), "welcome: '&aWillkommen %player%'\n");
            Files.writeString(folder.resolve("notes.txt"), "welcome: no language\n");
            CraftPlayer alex = server.join("Alex"), bob = server.join("Bob");
            LanguageManager languages = new LanguageManager("en", folder.toFile());
            // notes.txt is skipped; only the two .yml files count.
            assertEquals(Set.of("en", "de"), languages.getLanguages().keySet());
            assertTrue(languages.setPlayerLanguage(bob, "de"));
            // An unknown language is refused, and Alex keeps the default.
            assertFalse(languages.setPlayerLanguage(alex, "fr"));
            assertEquals("en", languages.getPlayerLanguage(alex));
            assertEquals("\u00a7aWelcome Alex", languages.get(alex, "welcome"));
            // A lookup by language name translates colours but leaves %player% in place.
            assertEquals("\u00a7aWillkommen %player%", languages.get("de", "welcome"));
            // An unknown language gives null.
            assertNull(languages.get("fr", "welcome"));

            // Each player gets the message in their own language, between the prefix and suffix.
            languages.broadcast("welcome", "[", "]");
            assertEquals("[\u00a7aWelcome Alex]", last(alex));
            assertEquals("[\u00a7aWillkommen Bob]", last(bob));

            Files.writeString(folder.resolve("en.yml"), "welcome: Hello\n");
            // reload reads the changed file from disk.
            languages.reload();
            assertEquals("Hello", languages.get(alex, "welcome"));
            languages.removeLanguageFile("en");
            // With en gone, Alex's language reads as de, the only one left.
            assertEquals("de", languages.getPlayerLanguage(alex));
            LanguageManager unknown = new LanguageManager("fr", folder.toFile());
            // Even with a default that has no file, the language reported for a player is one that
            // exists.
            assertTrue(unknown.containsLanguage(unknown.getPlayerLanguage(alex)));
        } finally {
            server.shutdown();
        }
    }
}

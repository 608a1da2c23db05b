/*
 * Checks that an RPlayer built from an offline player gets a full game profile by id.
 * WebData.player adds Alex to the data from WebData.start(root) and returns his id, and
 * StandinServer.start then brings up the server. The profile must carry that id, the name and a
 * signed textures property whose decoded value names Alex and a skin url. The server is shut down
 * in finally, so a failed assertion still releases it.
 */
package de.sydetra.core.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.sydetra.core.StandinServer;
import de.sydetra.core.WebData;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_10_R1.CraftOfflinePlayer;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** RPlayer profile: the game profile of an offline player is fetched by id from the session server. */
class OfflineProfileTest {

    @Test
    void offlineProfileFetchedById(@TempDir Path root) throws Exception {
        UUID id = WebData.player(WebData.start(root), "Alex", 0xAA0000, 0x5555FF);
        CraftServer server = StandinServer.start(root, false);
        try {
            GameProfile profile = new RPlayer(new CraftOfflinePlayer(server, id, "Alex")).getGameProfile();
            assertEquals(id, profile.getId());
            assertEquals("Alex", profile.getName());
            // get("textures") returns a collection, and the test takes its first entry, so an
            // empty collection fails here with NoSuchElementException.
            Property textures = profile.getProperties().get("textures").iterator().next();
            assertTrue(textures.hasSignature());
            // The value is Base64 of UTF-8 text. Only substrings are checked, so key order and
            // extra fields don't matter.
            String value = new String(Base64.getDecoder().decode(textures.getValue()), StandardCharsets.UTF_8);
            assertTrue(value.contains("\"profileName\":\"Alex\"") && value.contains("\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/"));
            // A random id is absent from the web data, so the lookup must fail with IOException
            // rather than return a bare profile.
            assertThrows(IOException.class, () -> new RPlayer(new CraftOfflinePlayer(server, UUID.randomUUID(), "Nobody")).getGameProfile());
        } finally {
            server.shutdown();
        }
    }
}

/*
 * Checks MojangUUIDFetcher against web data that holds only Alex, and UUIDProfile parsing of a
 * success reply and an error reply. It also checks that RuntimeAPI reports the same figures as the
 * JVM, the root's file system and the system properties. The server is shut down in finally.
 */
package de.sydetra.core.uuid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.StandinServer;
import de.sydetra.core.WebData;
import de.sydetra.core.runtime.RuntimeAPI;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Mojang fetch of known and unknown names, UUIDProfile parsing of a profile and an error, runtime figures. */
class UUIDTest {

    @Test
    void mojangFetchProfileParsingAndRuntime(@TempDir Path root) throws Exception {
        UUID id = WebData.player(WebData.start(root), "Alex", 0xAA0000, 0x5555FF);
        CraftServer server = StandinServer.start(root, false);
        try {
            // "alex" must find the id stored for "Alex", so the name lookup must ignore case. An
            // unknown name gives null.
            assertEquals(id, MojangUUIDFetcher.getUUID("alex"));
            assertNull(MojangUUIDFetcher.getUUID("Nobody"));

            UUIDProfile profile = new UUIDProfile((JSONObject) new JSONParser().parse("{\"result\":{\"status\":\"ok\"},\"username\":\"Alex\","
                    + "\"uuid\":\"" + id.toString().replace("-", "") + "\",\"premium\":true,\"history\":[{\"name\":\"Al\"},{\"name\":\"Alex\"}]}"));
            assertEquals("Alex", profile.getName());
            assertEquals(id, profile.getUUID());
            assertTrue(profile.isPremium());
            assertEquals(Arrays.asList("Al", "Alex"), profile.getHistory());
            UUIDProfile error = new UUIDProfile((JSONObject) new JSONParser().parse("{\"result\":{\"status\":\"error\"}}"));
            // An error status must give an empty name, a null id, false and an empty history
            // rather than throwing.
            assertEquals("", error.getName());
            assertNull(error.getUUID());
            assertFalse(error.isPremium());
            assertTrue(error.getHistory().isEmpty());

            assertTrue(RuntimeAPI.getFreeRam() <= RuntimeAPI.getTotalRam() && RuntimeAPI.getTotalRam() <= RuntimeAPI.getMaxRam());
            assertEquals(Runtime.getRuntime().availableProcessors(), RuntimeAPI.getAviableProcessors());
            assertTrue(RuntimeAPI.getUsableSpace() <= RuntimeAPI.getTotalSpace() && RuntimeAPI.getTotalSpace() > 0);
            // Total space is expected in units of 1,000,000 bytes, matching the temp root's total
            // space divided by 1000000.
            assertEquals(root.toFile().getTotalSpace() / 1000000L, RuntimeAPI.getTotalSpace());
            assertEquals(System.getProperty("java.version"), RuntimeAPI.getJavaVersion());
            // The running JVM must satisfy its own pre-version check.
            assertTrue(RuntimeAPI.hasJava(RuntimeAPI.getPreJavaVersion()));
            assertEquals(System.getProperty("os.name"), RuntimeAPI.getOSName());
            assertEquals(System.getProperty("os.arch"), RuntimeAPI.getOSArch());
        } finally {
            server.shutdown();
        }
    }
}

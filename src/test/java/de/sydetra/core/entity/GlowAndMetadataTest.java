/*
 * Checks that PlayerGlowAPI toggles a joined player's glowing flag and that MetadataManager sets,
 * detects and removes a named boolean flag.
 */
package de.sydetra.core.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.StandinServer;
import de.sydetra.core.playerglow.PlayerGlowAPI;

import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Player glow and entity metadata, without server internals. */
class GlowAndMetadataTest {

    @TempDir
    static Path root;

    @Test
    void glowAndMetadata() throws Exception {
        CraftServer server = StandinServer.start(root, false);
        CraftPlayer alex = server.join("Alex");
        PlayerGlowAPI.addPlayerGlow(alex);
        assertTrue(alex.isGlowing());
        PlayerGlowAPI.removePlayerGlow(alex);
        assertFalse(alex.isGlowing());
        MetadataManager.setMetadata(alex, "frozen");
        // Setting the same key twice must still leave exactly one value, so a second call does not
        // stack another entry.
        MetadataManager.setMetadata(alex, "frozen");
        assertEquals(1, alex.getMetadata("frozen").size());
        // The stored value reads back as true.
        assertTrue(MetadataManager.hasMetadata(alex, "frozen") && alex.getMetadata("frozen").get(0).asBoolean());
        MetadataManager.removeMetadata(alex, "frozen");
        assertFalse(MetadataManager.hasMetadata(alex, "frozen"));
        server.shutdown();
    }
}

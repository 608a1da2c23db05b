package de.sydetra.core.nick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import de.sydetra.core.StandinServer;
import de.sydetra.core.WebData;
import de.sydetra.core.utils.NMSUtils;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Nick skin: a nick carries the nick's skin textures, looked up at Mojang by name and at the session server by id. */
class NickSkinTest {

    @Test
    void nickCarriesTheNicksSkin(@TempDir Path root) throws Exception {
        UUID notch = WebData.player(WebData.start(root), "Notch", 0x00AA00, 0xFFFF55);
        CraftServer server = StandinServer.start(root, false);
        try {
            CraftPlayer alex = server.join("Alex");
            NickAPI.nick(alex, "Notch");
            GameProfile profile = NMSUtils.getGameProfile(alex);
            assertEquals("Notch", profile.getName());
            // The id stays Alex's own, so only the shown name and the skin change.
            assertEquals(alex.getUniqueId(), profile.getId());
            Property textures = profile.getProperties().get("textures").iterator().next();
            assertTrue(textures.hasSignature());
            String value = new String(Base64.getDecoder().decode(textures.getValue()), StandardCharsets.UTF_8);
            // The profile id inside the textures is the id WebData.player returned for Notch,
            // written without dashes.
            assertTrue(value.contains("\"profileId\":\"" + notch.toString().replace("-", "") + "\",\"profileName\":\"Notch\""));
            assertTrue(value.contains("\"SKIN\":{\"url\":\"http://textures.minecraft.net/texture/"));
        } finally {
            server.shutdown();
        }
    }
}

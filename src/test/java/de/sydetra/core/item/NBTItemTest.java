/*
 * Checks item NBT. unsafe() hands out an NBTItem over the factory's stack, so tags set through it
 * show up in build() and survive cloning and a YAML save and reload. Missing or removed keys read
 * as 0, the empty string or false instead of failing.
 */
package de.sydetra.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.StandinServer;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Item NBT: tags through NBTItem, kept in the factory's stack. */
class NBTItemTest {

    @Test
    void tagsSetReadListedRemovedAndKept(@TempDir Path root) throws Exception {
        CraftServer server = StandinServer.start(root, false);
        try {
            ItemFactory factory = new ItemFactory(Material.DIAMOND_SWORD).setName("Blade");
            // Edits go straight into the factory's stack, as build() below shows.
            NBTItem nbt = factory.unsafe();
            nbt.setString("owner", "Alex");
            nbt.setInt("kills", 7);
            nbt.setDouble("power", 1.5);
            nbt.setBoolean("bound", true);
            assertEquals("Alex", nbt.getString("owner"));
            assertEquals(7, nbt.getInt("kills"));
            assertEquals(1.5, nbt.getDouble("power"));
            assertTrue(nbt.getBoolean("bound") && nbt.hasKey("kills"));
            assertEquals(new HashSet<>(Arrays.asList("owner", "kills", "power", "bound")), nbt.getKeys());

            nbt.removeKey("kills");
            assertFalse(nbt.containsKey("kills"));
            // A removed int key reads as 0.
            assertEquals(0, nbt.getInt("kills"));
            assertEquals("", nbt.getString("missing"));
            assertFalse(nbt.getBoolean("missing"));

            ItemStack stack = factory.build();
            assertEquals("Blade", stack.getItemMeta().getDisplayName());
            // A clone still carries the tags, and "kills" stays gone.
            NBTItem again = new NBTItem(stack.clone());
            assertEquals("Alex", again.getString("owner"));
            assertEquals(new HashSet<>(Arrays.asList("owner", "power", "bound")), again.getKeys());

            YamlConfiguration out = new YamlConfiguration();
            factory.toConfig(out, "item");
            YamlConfiguration in = new YamlConfiguration();
            in.loadFromString(out.saveToString());
            // The tags survive toConfig and a YAML string round trip.
            assertEquals("Alex", new ItemFactory(in, "item").unsafe().getString("owner"));
        } finally {
            // Runs even when an assertion fails, so the server is always shut down.
            server.shutdown();
        }
    }
}

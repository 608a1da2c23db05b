/*
 * Checks JsonStorage against files in a temp folder. load reads an existing file given with its
 * .json name, turns an empty file and a missing file into an empty object, and maps a bare name to
 * name.json. save writes the data back, unload drops the held copy so the next load rereads the
 * disk, and delete removes the file. The files are kept by name in static calls, so every name is
 * unloaded at the end.
 */
package de.sydetra.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.StandinServer;
import de.sydetra.core.storage.json.JsonFile;
import de.sydetra.core.storage.json.JsonStorage;
import de.sydetra.core.storage.json.exceptions.FileLoadException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** JSON storage load, create, save, unload, delete. */
class JsonStorageTest {

    @TempDir
    Path dir;

    @Test
    void loadSaveUnloadDelete() throws Exception {
        CraftServer server = StandinServer.start(dir, false);
        String path = dir.toString();
        Files.write(dir.resolve("stored.json"), "{\"coins\":3}".getBytes());
        Files.write(dir.resolve("blank.json"), new byte[0]);
        assertEquals(3, JsonStorage.load("stored.json", path).getData().get("coins").getAsInt());
        // While "stored.json" is still loaded, loading the same file as "stored" must throw
        // FileLoadException.
        assertThrows(FileLoadException.class, () -> JsonStorage.load("stored", path));
        // An empty file must load as an object with no entries, not fail to parse.
        assertEquals(0, JsonStorage.load("blank", path).getData().size());

        // fresh.json does not exist yet, so the load must give an empty object to fill.
        JsonFile fresh = JsonStorage.load("fresh", path);
        assertTrue(fresh.getData().entrySet().isEmpty());
        fresh.getData().addProperty("name", "Alex");
        fresh.save();
        // Unloading before the next load forces a reread, which proves save reached the disk.
        JsonStorage.unload("fresh");
        assertEquals("Alex", JsonStorage.load("fresh", path).getData().get("name").getAsString());
        JsonStorage.delete("fresh");
        assertFalse(Files.exists(dir.resolve("fresh.json")));
        // After delete, loading the same name must start from an empty object again.
        assertEquals(0, JsonStorage.load("fresh", path).getData().size());
        // JsonStorage keeps loaded files across tests, so every name used here is unloaded.
        for (String name : new String[] {"stored", "blank", "fresh"}) {
            JsonStorage.unload(name);
        }
        server.shutdown();
    }
}

package de.sydetra.core.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.StandinServer;
import de.sydetra.core.files.RFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Module jars in the module folder are loaded at start (a second of one name and a broken one refused), reloaded and disabled. */
class ModuleTest {

    @TempDir
    Path root;

    /**
     * Records lifecycle calls in static counts. The test reads Counter directly, so the counts
     * only show up if the loaded module resolves to this same class.
     */
    public static class Counter extends Module {
        static int enabled, disabled;

        public void onEnable() {
            enabled++;
        }

        public void onDisable() {
            disabled++;
        }
    }

    /**
     * Writes a jar holding module.yml and Counter's compiled class, copied from the test
     * classpath.
     */
    private static void jar(File file, String main) throws Exception {
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file));
                InputStream cls = Counter.class.getResourceAsStream("ModuleTest$Counter.class")) {
            out.putNextEntry(new JarEntry("module.yml"));
            // The regex greedily strips everything up to the last non-word character, so a main
            // class ending in $Counter gives the name Counter and nowhere.Broken gives Broken.
            out.write(("name: " + main.replaceAll(".*\\W", "") + "\nmain: " + main + "\n").getBytes("UTF-8"));
            out.putNextEntry(new JarEntry("de/sydetra/core/module/ModuleTest$Counter.class"));
            out.write(cls.readAllBytes());
        }
    }

    @Test
    void modulesLoadRefuseReloadAndStop() throws Exception {
        // Core names its module folder relative to the working directory, the server root on a real server;
        // here that is the Maven working directory, not the stand-in's root.
        File folder = new File("plugins/RaysCore/modules");
        folder.mkdirs();
        jar(new File(folder, "counter.jar"), Counter.class.getName());
        // This jar has the same main class and name as counter.jar, so one of the two is refused
        // as already loaded.
        jar(new File(folder, "counter-copy.jar"), Counter.class.getName());
        jar(new File(folder, "broken.jar"), "nowhere.Broken");
        CraftServer server = StandinServer.start(root, false);
        try {
            // Only one of the two identical jars is enabled.
            assertEquals(1, Counter.enabled);
            assertTrue(server.logLines.stream().anyMatch(l -> l.contains("The Module \"Counter\" is already loaded!")));
            assertTrue(server.logLines.stream().anyMatch(l -> l.contains("Error while loading Module: nowhere.Broken")));
            assertEquals("Counter", Core.getInstance().getModulManager().getModules().iterator().next().getDescription().getName());
            // The soft reload disables the module once and enables it again, and the duplicate
            // still does not load.
            server.console("rayscore reload -s");
            assertEquals(1, Counter.disabled);
            assertEquals(2, Counter.enabled);
            assertEquals(1, Core.getInstance().getModulManager().getModules().size());
            // Shutdown disables the module a second time.
            server.shutdown();
            assertEquals(2, Counter.disabled);
        } finally {
            RFile.deleteFolder(folder);
        }
    }
}

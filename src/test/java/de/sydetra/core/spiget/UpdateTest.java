/*
 * Tests Spiget update checks against JSON files under a data folder shared by the class. spiget()
 * writes resource 20621 and its author once, and latest() rewrites the version list so each test
 * picks the newest version name. start() writes the plug-in's config.yml before bringing up a
 * server, logged() searches the server's log lines, and jar() packs the compiled classes into a
 * plug-in jar with a chosen version. Because data is static and latest() overwrites one file, each
 * test sets its own latest version before starting a server.
 */
package de.sydetra.core.spiget;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.Core;
import de.sydetra.core.StandinServer;
import de.sydetra.core.WebData;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Update check and auto-install through Spiget (resource 20621, Core's own), Offline, SpigetPlugin details. */
class UpdateTest {

    /**
     * This is in seconds; the tests multiply it by 1000 for java.util.Date, so SpigetPlugin is
     * expected to read updateDate as seconds.
     */
    static final long UPDATED = 1700000000L;
    @TempDir
    static Path web;
    static Path data;

    @BeforeAll
    static void spiget() throws Exception {
        // All Spiget JSON and downloads go under the folder that WebData.start returns for the
        // class-wide temp dir.
        data = WebData.start(web);
        WebData.write(data, "spiget/resources/20621.json", "{\"id\":20621,\"name\":\"RaysCore\",\"tag\":\"The core of Rays plug-ins\","
                + "\"author\":{\"id\":77},\"file\":{\"type\":\".jar\",\"size\":1.5,\"sizeUnit\":\"MB\",\"url\":\"resources/rayscore.20621/download?version=2\"},"
                + "\"rating\":{\"count\":12,\"average\":4.5},\"downloads\":345,\"updateDate\":" + UPDATED + "}");
        WebData.write(data, "spiget/authors/77.json", "{\"id\":77,\"name\":\"Sydetra\"}");
    }

    static void latest(String version) throws IOException {
        // Of the two entries, the second, with the later releaseDate, carries the version that
        // getVersion and the update messages are expected to report.
        WebData.write(data, "spiget/versions/20621.json", "[{\"id\":1,\"name\":\"1.0.0\",\"releaseDate\":1690000000},"
                + "{\"id\":2,\"name\":\"" + version + "\",\"releaseDate\":" + UPDATED + "}]");
    }

    static CraftServer start(Path root, String config) throws IOException {
        // The config must exist before the server starts so the plug-in sees these settings when
        // it loads.
        WebData.write(root, "plugins/RaysCore/config.yml", config);
        return StandinServer.start(root, false);
    }

    static boolean logged(CraftServer server, String text) {
        // This is a substring match, so prefixes or timestamps on a log line don't matter.
        return server.logLines.stream().anyMatch(l -> l.contains(text));
    }

    /** The plug-in as a jar, its plugin.yml giving the version. */
    static void jar(Path target, String version) throws IOException {
        // Core's code source is taken as a directory of compiled classes, and the jar is built
        // from every regular file found below it.
        Path classes = Paths.get(Core.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        Files.createDirectories(target.getParent());
        List<Path> files;
        try (Stream<Path> walk = Files.walk(classes)) {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        try (OutputStream out = Files.newOutputStream(target); JarOutputStream jar = new JarOutputStream(out)) {
            for (Path file : files) {
                // Entry names are made relative and given forward slashes, as jar entries need,
                // even where the file system uses backslashes.
                String name = classes.relativize(file).toString().replace('\\', '/');
                jar.putNextEntry(new JarEntry(name));
                byte[] bytes = Files.readAllBytes(file);
                // Only plugin.yml is changed: replaceFirst swaps the first "version: " and the
                // rest of its line for the given version, so the jar reports it. Every other file
                // is copied byte for byte.
                jar.write(name.equals("plugin.yml")
                        ? new String(bytes, StandardCharsets.UTF_8).replaceFirst("version: .*", "version: " + version).getBytes(StandardCharsets.UTF_8) : bytes);
            }
        }
    }

    @Test
    void spigetPluginDetailsAndUnknownResource(@TempDir Path root) throws Exception {
        latest("1.1.0");
        CraftServer server = start(root, "");
        try {
            SpigetPlugin sp = new SpigetPlugin(20621);
            assertFalse(sp.hasError());
            assertEquals("RaysCore", sp.getName());
            assertEquals("Sydetra", sp.getAuthor());
            assertEquals("The core of Rays plug-ins", sp.getTag());
            assertEquals("4.5 / 5 (12 reviews)", sp.getRating());
            assertEquals(345, sp.getDownloads());
            assertEquals("1.5 MB", sp.getFileSize());
            assertEquals("https://spigotmc.org/resources/rayscore.20621/download?version=2", sp.getDownloadURL());
            // Both sides use the same pattern (kk is hour 1 to 24) in the default time zone, so
            // the comparison does not depend on where the test runs.
            assertEquals(new SimpleDateFormat("dd.MM.yyyy kk:mm:ss").format(new Date(UPDATED * 1000)), sp.getLastUpdate());
            assertEquals("1.1.0", sp.getVersion());
            SpigetPlugin later = new SpigetPlugin(4040);
            // Resource 4040 has no files yet, so construction must set hasError and log the
            // loading error.
            assertTrue(later.hasError());
            assertTrue(logged(server, "Error while loading Spiget Information for Ressource ID 4040"));
            Files.copy(data.resolve("spiget/resources/20621.json"), data.resolve("spiget/resources/4040.json"));
            Files.copy(data.resolve("spiget/versions/20621.json"), data.resolve("spiget/versions/4040.json"));
            // After 20621's JSON is copied under 4040, loadInformation must clear the error, and
            // with 1.1.0 latest, 1.0.0 counts as outdated.
            later.loadInformation();
            assertTrue(!later.hasError() && later.isUpdateAvailable("1.0.0"));
        } finally {
            server.shutdown();
        }
    }

    @Test
    void updateLoggedOnlyWhenNewerAndNotOffline(@TempDir Path root) throws Exception {
        latest("1.1.0");
        CraftServer server = start(root.resolve("newer"), "UpdateChecker: true\n");
        // The server is shut down before the log is searched; the update lines, double space
        // included, must already be there.
        server.shutdown();
        assertTrue(logged(server, "Update Available  for RaysCore from v1.0.0 to v1.1.0 since "
                + new SimpleDateFormat("dd.MM.yyyy kk:mm:ss").format(new Date(UPDATED * 1000)) + "!"));
        assertTrue(logged(server, "Download the Update at: \"https://www.spigotmc.org/resources/20621/\"."));

        server = start(root.resolve("offline"), "UpdateChecker: true\nOffline: true\n");
        // With Offline: true no SpigetPlugin is created, so getSpigetPlugin returns null and no
        // update line is logged.
        assertNull(Core.getInstance().getSpigetPlugin());
        server.shutdown();
        assertFalse(logged(server, "Update Available"));

        // With the latest version equal to the running 1.0.0, the lookup succeeds but no update
        // may be logged. This also leaves 1.0.0 in the shared data until the next latest() call.
        latest("1.0.0");
        server = start(root.resolve("same"), "UpdateChecker: true\n");
        assertFalse(Core.getInstance().getSpigetPlugin().hasError());
        server.shutdown();
        assertFalse(logged(server, "Update Available"));
    }

    @Test
    void autoInstallReplacesTheJarAndReloads(@TempDir Path root) throws Exception {
        latest("1.1.0");
        // The download for 20621 is a 1.1.0 jar and the installed plugins/RaysCore.jar is a 1.0.0
        // jar, so the two differ only in plugin.yml.
        jar(data.resolve("spiget/downloads/20621.jar"), "1.1.0");
        jar(root.resolve("plugins/RaysCore.jar"), "1.0.0");
        WebData.write(root, "plugins/RaysCore/config.yml", "UpdateChecker: true\nAutoInstallUpdates: true\n");
        CraftServer server = new CraftServer(root.toFile()).start();
        try {
            assertTrue(logged(server, "Success updated RaysCore! Reloading RaysCore..."));
            // Byte equality shows that the installed jar was replaced by the download, and version
            // 1.1.0 shows that the reloaded Core came from it.
            assertArrayEquals(Files.readAllBytes(data.resolve("spiget/downloads/20621.jar")), Files.readAllBytes(root.resolve("plugins/RaysCore.jar")));
            assertEquals("1.1.0", Core.getInstance().getDescription().getVersion());
            assertTrue(Core.getInstance().isEnabled());
        } finally {
            server.shutdown();
        }
    }
}

package de.sydetra.core;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;

/**
 * Starts the stand-in server in a folder with the plug-in's classes folder in plugins/, as the server loads a jar.
 * Each extra plug-in is "Name:main.Class", loaded from a classes folder holding only its plugin.yml.
 */
public final class StandinServer {

    private StandinServer() {
    }

    public static CraftServer start(Path root, boolean standins, String... plugins) throws IOException {
        File classes = new File(Core.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        Path pluginsFolder = Files.createDirectories(root.resolve("plugins"));
        Files.createSymbolicLink(pluginsFolder.resolve("RaysCore-classes"), classes.toPath());
        for (String plugin : plugins) {
            String[] p = plugin.split(":");
            Path folder = Files.createDirectories(pluginsFolder.resolve(p[0] + "-classes"));
            Files.write(folder.resolve("plugin.yml"), ("name: " + p[0] + "\nmain: " + p[1] + "\nversion: 2.0\nauthors: [Tester]\ndepend: [RaysCore]\n").getBytes(StandardCharsets.UTF_8));
        }
        CraftServer server = new CraftServer(root.toFile());
        if (standins) {
            server.withStandinPlugins();
        }
        return server.start();
    }
}

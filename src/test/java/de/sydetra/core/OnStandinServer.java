package de.sydetra.core;

import java.nio.file.Path;

import org.bukkit.craftbukkit.v1_10_R1.CraftServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.io.TempDir;

/** One stand-in server with the plug-in, without the stand-in plug-ins, for all tests of a class. */
public abstract class OnStandinServer {

    @TempDir
    protected static Path root;
    protected static CraftServer server;

    @BeforeAll
    static void startServer() throws Exception {
        server = StandinServer.start(root, false);
    }

    @AfterAll
    static void stopServer() {
        server.shutdown();
    }
}

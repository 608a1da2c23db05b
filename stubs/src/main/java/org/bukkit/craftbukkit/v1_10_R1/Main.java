// Stand-in server: start from the command line. Runs in the current folder (plugins/ and worlds there), ticks 20
// times a second and takes console lines: plugin commands, `stop`, and host commands that play connected clients.
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public final class Main {
    private static final String HELP = "Host commands: join <name> | quit <name> | chat <name> <text or /command> | "
            + "move <name> <x> <y> <z> | break <name> <x> <y> <z> | place <name> <x> <y> <z> <MATERIAL> | "
            + "click <name> <slot> | close <name> | op <name> | perm <name> <permission> | players | stop";

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        if (System.getProperty("standin.port") != null) {
            server.setPort(Integer.parseInt(System.getProperty("standin.port")));
        }
        if (System.getProperty("standin.web") != null) {
            org.bukkit.craftbukkit.v1_10_R1.web.WebStandin.start(new File(System.getProperty("standin.web")));
        }
        server.withStandinPlugins().start();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } catch (Exception ignored) {
                // console closed
            }
            lines.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        while (true) {
            long start = System.currentTimeMillis();
            String line;
            while ((line = lines.poll()) != null) {
                // Lines such as join, chat, move or place are host commands the real server does
                // not have, since CraftBukkit hands every console line to its command dispatcher;
                // here a line reaches server.console only when it matches no host command.
                if (line.trim().equals("stop")) {
                    server.shutdown();
                    System.exit(0);
                }
                try {
                    handle(server, line.trim());
                } catch (Exception e) {
                    server.getLogger().log(java.util.logging.Level.WARNING, "Cannot run '" + line + "': " + e, e);
                }
            }
            server.tick(1);
            Thread.sleep(Math.max(1, 50 - (System.currentTimeMillis() - start)));
        }
    }

    static void handle(CraftServer server, String line) {
        if (line.isEmpty()) {
            return;
        }
        String[] a = line.split(" ");
        Player p = a.length > 1 ? server.getPlayer(a[1]) : null;
        switch (a[0]) {
            case "help":
                server.getLogger().info(HELP);
                return;
            case "players":
                server.getLogger().info("Online: " + server.getOnlinePlayers().size() + "/" + server.getMaxPlayers());
                return;
            case "join":
                server.join(a[1]);
                return;
            default:
                break;
        }
        if (p == null && Arrays.asList("quit", "chat", "move", "break", "place", "click", "close", "op", "perm").contains(a[0])) {
            server.getLogger().info(a.length > 1 ? "No player named " + a[1] + " is online" : HELP);
            return;
        }
        World w = p == null ? null : p.getWorld();
        switch (a[0]) {
            case "quit":
                server.quit(p);
                break;
            case "chat":
                server.chat(p, line.substring(line.indexOf(a[1]) + a[1].length()).trim());
                break;
            case "move":
                server.move(p, new Location(w, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
                break;
            case "break":
                server.breakBlock(p, w.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])));
                break;
            case "place":
                server.placeBlock(p, w.getBlockAt(Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])), Material.valueOf(a[5].toUpperCase()));
                break;
            case "click":
                server.click(p, Integer.parseInt(a[2]));
                break;
            case "close":
                p.closeInventory();
                break;
            case "op":
                p.setOp(true);
                break;
            case "perm":
                ((org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer) p).permissions.add(a[2]);
                break;
            default:
                server.console(line);
        }
    }
}

// Stand-in server: the console as a command sender; what it is sent is printed and kept.
package org.bukkit.craftbukkit.v1_10_R1.command;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;

public class ColouredConsoleSender implements ConsoleCommandSender {
    private final Server server;
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public ColouredConsoleSender(Server server) {
        this.server = server;
    }

    public void sendMessage(String message) {
        messages.add(message);
        server.getLogger().info(message);
    }

    public void sendMessage(String[] messages) {
        for (String m : messages) {
            sendMessage(m);
        }
    }

    public Server getServer() {
        return server;
    }

    public String getName() {
        return "CONSOLE";
    }

    /**
     * Every permission is granted, even one whose default is false, which the Bukkit console lacks
     * unless it is given that permission.
     */
    public boolean hasPermission(String name) {
        return true;
    }

    public boolean isOp() {
        return true;
    }

    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }
}

// Stand-in for the Bukkit API interface org.bukkit.command.CommandSender (with its permission checks).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    void sendMessage(String[] messages);

    Server getServer();

    String getName();

    boolean hasPermission(String name);

    boolean isOp();

    void setOp(boolean value);
}

// Stand-in for the Bukkit API interface org.bukkit.scoreboard.Scoreboard (its teams).
package org.bukkit.scoreboard;
public interface Scoreboard {
    Team registerNewTeam(String name);
    Team getTeam(String name);
}

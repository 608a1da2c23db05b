// Stand-in for the Bukkit API interface org.bukkit.scoreboard.ScoreboardManager.
package org.bukkit.scoreboard;
public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
    Scoreboard getNewScoreboard();
}

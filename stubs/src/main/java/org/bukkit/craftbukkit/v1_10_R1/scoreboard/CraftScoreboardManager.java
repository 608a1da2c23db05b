// Stand-in server: the scoreboard manager with the server's main scoreboard.
package org.bukkit.craftbukkit.v1_10_R1.scoreboard;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
public class CraftScoreboardManager implements ScoreboardManager {
    private final CraftScoreboard main = new CraftScoreboard();
    public Scoreboard getMainScoreboard() { return main; }
    public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }
}

// Stand-in for the Bukkit API interface org.bukkit.boss.BossBar.
package org.bukkit.boss;
import java.util.List;
import org.bukkit.entity.Player;
public interface BossBar {
    String getTitle();
    void setTitle(String title);
    BarColor getColor();
    BarStyle getStyle();
    boolean hasFlag(BarFlag flag);
    double getProgress();
    void setProgress(double progress);
    void addPlayer(Player player);
    void removePlayer(Player player);
    void removeAll();
    List<Player> getPlayers();
}

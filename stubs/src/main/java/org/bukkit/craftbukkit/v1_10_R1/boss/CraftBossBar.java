// Stand-in server: a boss bar; the players it is added to list it in CraftPlayer.bossBars.
package org.bukkit.craftbukkit.v1_10_R1.boss;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.craftbukkit.v1_10_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
public class CraftBossBar implements BossBar {
    private final List<Player> players = new CopyOnWriteArrayList<>();
    private final Set<BarFlag> flags = EnumSet.noneOf(BarFlag.class);
    private final BarColor color;
    private final BarStyle style;
    private volatile String title;
    private volatile double progress = 1.0;
    public CraftBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        this.title = title;
        this.color = color;
        this.style = style;
        if (flags != null) for (BarFlag f : Arrays.asList(flags)) if (f != null) this.flags.add(f);
    }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title == null ? "" : title; }
    public BarColor getColor() { return color; }
    public BarStyle getStyle() { return style; }
    public boolean hasFlag(BarFlag flag) { return flags.contains(flag); }
    public double getProgress() { return progress; }
    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
        this.progress = progress;
    }
    public void addPlayer(Player player) {
        if (player == null) throw new IllegalArgumentException("player cannot be null");
        // Nothing is sent to a client: the bar is only listed in CraftPlayer.bossBars, where
        // CraftBukkit sends a boss bar packet to the player.
        if (players.contains(player)) return;
        players.add(player);
        ((CraftPlayer) player).bossBars.add(this);
    }
    public void removePlayer(Player player) {
        if (players.remove(player)) ((CraftPlayer) player).bossBars.remove(this);
    }
    public void removeAll() { for (Player p : getPlayers()) removePlayer(p); }
    public List<Player> getPlayers() { return new ArrayList<>(players); }
}

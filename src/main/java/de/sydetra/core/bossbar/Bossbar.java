/*
 * Shows boss bars to players. An instance keeps the text, a progress percentage, color, style and
 * flag, plus the bar last sent to each player UUID. Each send builds a fresh bar from the current
 * settings and moves the player off the earlier one. The static sendBossbar translates the text
 * for one player, fills in defaults for missing or out-of-range values and shows a bar that no
 * instance tracks.
 */
package de.sydetra.core.bossbar;

import de.sydetra.core.messages.Translator;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

//BarColor { BLUE, GREEN, PINK, PURPLE, RED, WHITE, YELLOW }
//BarStyle { SEGMENTED_6, SEGMENTED_10, SEGMENTED_12, SEGMENTED_20, SOLID }
//BarFlag { CREATE_FOG, DARKEN_SKY, PLAY_BOSS_MUSIC }
public class Bossbar {

    private String text = "";
    /**
     * A percentage from 0 to 100; send divides it by 100 without clamping, so callers keep it in
     * that range.
     */
    private double progress = 100.0;
    private BarColor color = BarColor.PURPLE;
    private BarStyle style = BarStyle.SOLID;
    private BarFlag flag = BarFlag.CREATE_FOG;
    /**
     * The bar last sent to each player, so the next send can take the player off it.
     */
    private final Map<UUID, BossBar> bars = new HashMap<>();

    @ConstructorProperties({"text"})
    public Bossbar(String text) {
        this.text = text;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public BarColor getColor() {
        return color;
    }

    public void setColor(BarColor color) {
        this.color = color;
    }

    public BarStyle getStyle() {
        return style;
    }

    public void setStyle(BarStyle style) {
        this.style = style;
    }

    public BarFlag getFlag() {
        return flag;
    }

    public void setFlag(BarFlag flag) {
        this.flag = flag;
    }

    public void send(Player p) {
        // Every call creates a new bar for this player, which replaces the one sent to it before.
        BossBar bar = Bukkit.createBossBar(text, color, style, flag);
        // progress is kept as a percentage, the bar expects 0.0 - 1.0
        bar.setProgress(progress / 100.0);
        bar.addPlayer(p);
        // The new bar is shown before the player leaves the old one, and the old bar loses only
        // this player.
        BossBar old = bars.put(p.getUniqueId(), bar);
        if (old != null) old.removePlayer(p);
    }

    public void send(Player... pl) {
        send(Arrays.asList(pl));
    }

    public void send(List<Player> pl) {
        for (Player p : pl) {
            send(p);
        }
    }

    /**
     * Reaches only the players online at the time of the call.
     */
    public void send() {
        for (Player pl : Bukkit.getOnlinePlayers()) {
            send(pl);
        }
    }

    public static void sendBossbar(Player p, String text, Double barprogress, BarColor barcolor, BarStyle barstyle, BarFlag barflag) {
        // Null and empty text both become an empty title without calling the translator; any other
        // text is translated for this player.
        if (text != null) {
            if (!(text.isEmpty())) {
                text = Translator.translate(p, text);
            } else {
                text = "";
            }
        } else {
            text = "";
        }

        // Null or out-of-range progress falls back to a full bar; for example, 120 becomes 100,
        // which is sent as 1.0.
        if (barprogress == null || barprogress > 100.0 || barprogress < 0.0) {
            barprogress = 100.0;
        }
        // These defaults, yellow and SEGMENTED_10, differ from an instance's purple and SOLID.
        if (barcolor == null) {
            barcolor = BarColor.YELLOW;
        }
        if (barstyle == null) {
            barstyle = BarStyle.SEGMENTED_10;
        }
        if (barflag == null) {
            barflag = BarFlag.CREATE_FOG;
        }

        BossBar bar = Bukkit.createBossBar(text, barcolor, barstyle, barflag);
        bar.setProgress(barprogress / 100.0);
        bar.addPlayer(p);
    }
}

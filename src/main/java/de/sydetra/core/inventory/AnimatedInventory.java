/*
 * Shows a player a chest inventory whose contents step through a list of InventoryFrame objects on
 * a Bukkit timer, one frame every period ticks. The constructor translates the title, derives the
 * slot count and registers the instance with InventoryManager under that title. Per-player
 * progress lives in the players map, which is keyed by UUID and holds the index of the frame last
 * applied. open resets that index to 0, and its scheduled task advances it on each tick. Open,
 * close and frame sounds are optional, and the play methods skip any that are unset.
 */
package de.sydetra.core.inventory;

import de.sydetra.core.Core;
import de.sydetra.core.messages.Translator;
import de.sydetra.core.utils.RSound;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.scheduler.BukkitRunnable;

public class AnimatedInventory {

    /**
     * Already translated by the constructor; InventoryManager also uses it as the registry key.
     */
    private String title;
    /**
     * Slot count: rows times 9, capped at 54, so 3 rows give 27 and 8 rows give 54.
     */
    private int size;
    /**
     * Delay before the first step and the gap between steps, both in server ticks as passed to
     * runTaskTimer.
     */
    private int period;
    private boolean repeat;

    private RSound openSound;
    private RSound closeSound;
    private RSound frameSound;

    private List<InventoryFrame> frames = new ArrayList<InventoryFrame>();

    /**
     * Index of the frame each viewing player currently sees; an entry exists only while an
     * animation runs for that player.
     */
    private HashMap<UUID, Integer> players = new HashMap<>();

    @ConstructorProperties({"title", "rows", "period", "repeat"})
    public AnimatedInventory(String title, int rows, int period, boolean repeat) {
        this(title, rows, period, repeat, new ArrayList<InventoryFrame>());
    }

    @ConstructorProperties({"title", "rows", "period", "frames"})
    public AnimatedInventory(String title, int rows, int period, List<InventoryFrame> frames) {
        this(title, rows, period, false, frames);
    }

    @ConstructorProperties({"title", "rows", "period"})
    public AnimatedInventory(String title, int rows, int period) {
        this(title, rows, period, false);
    }

    /**
     * Every other constructor ends here, and the last step registers the instance, so a later
     * instance with the same translated title replaces this one in InventoryManager.
     */
    @ConstructorProperties({"title", "rows", "period", "repeat", "frames"})
    public AnimatedInventory(String title, int rows, int period, boolean repeat, List<InventoryFrame> frames) {
        this.title = Translator.translate(title);
        size = rows <= 6 ? rows * 9 : 54;
        this.period = period;
        this.repeat = repeat;
        // The given list is stored, not copied, so later addFrame or removeFrame calls also change
        // the caller's list.
        setFrames(frames);
        players = new HashMap<>();

        InventoryManager.register(this);
    }

    public String getTitle() {
        return title;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isRepeating() {
        return repeat;
    }

    public int getSize() {
        return size;
    }

    /**
     * Index of the last frame; it is -1 when the list is empty.
     */
    public int getMaxFrameID() {
        return frames.size() - 1;
    }

    public List<InventoryFrame> getFrames() {
        return frames;
    }

    /**
     * Ids past the end are clamped to the last frame, so getFrame(7) on a 3-frame list returns
     * frame 2.
     */
    public InventoryFrame getFrame(int id) {
        if (id <= getMaxFrameID()) {
            return frames.get(id);
        }
        return frames.get(getMaxFrameID());
    }

    public void setFrames(List<InventoryFrame> frames) {
        this.frames = frames;
    }

    public void addFrame(InventoryFrame frame) {
        frames.add(frame);
    }

    public void addFrames(ArrayList<InventoryFrame> frames) {
        this.frames.addAll(frames);
    }

    public void removeFrame(int pos) {
        frames.remove(pos);
    }

    public boolean containsFrame(InventoryFrame frame) {
        return frames.contains(frame);
    }

    public void removeFrame(InventoryFrame frame) {
        if (containsFrame(frame)) {
            removeFrame(frames.indexOf(frame));
        }
    }

    /**
     * Relies on the stored id already being clamped by setPlayer, so frames.get needs no bounds
     * check of its own.
     */
    public InventoryFrame getFrameOfPlayer(UUID uuid) {
        return frames.get(getFrameIDOfPlayer(uuid));
    }

    /**
     * Unknown players are registered at frame 0 as a side effect, so even a plain query starts
     * tracking them.
     */
    public int getFrameIDOfPlayer(UUID uuid) {
        if (containsPlayer(uuid)) {
            return players.get(uuid);
        }
        addPlayer(uuid);
        return 0;
    }

    public boolean hasOpenInventory(UUID uuid) {
        return containsPlayer(uuid);
    }

    private boolean containsPlayer(UUID uuid) {
        return players.containsKey(uuid);
    }

    private void addPlayer(UUID uuid) {
        if (!containsPlayer(uuid)) {
            setPlayer(uuid, 0);
        }
    }

    /**
     * Clamps too-large ids to the last frame before storing, e.g. id 5 with 3 frames is stored as
     * 2.
     */
    private void setPlayer(UUID uuid, int id) {
        if (id > getMaxFrameID()) {
            id = getMaxFrameID();
        }
        removePlayer(uuid);
        players.put(uuid, id);
    }

    private void removePlayer(UUID uuid) {
        if (containsPlayer(uuid)) {
            players.remove(uuid);
        }
    }

    public RSound getOpenSound() {
        return openSound;
    }

    public void setOpenSound(Sound sound, float volume, float pitch) {
        setOpenSound(new RSound(sound, volume, pitch));
    }

    public void setOpenSound(RSound openSound) {
        this.openSound = openSound;
    }

    public RSound getCloseSound() {
        return closeSound;
    }

    public void setCloseSound(Sound sound, float volume, float pitch) {
        setCloseSound(new RSound(sound, volume, pitch));
    }

    public void setCloseSound(RSound closeSound) {
        this.closeSound = closeSound;
    }

    public RSound getFrameSound() {
        return frameSound;
    }

    public void setFrameSound(Sound sound, float volume, float pitch) {
        setFrameSound(new RSound(sound, volume, pitch));
    }

    public void setFrameSound(RSound frameSound) {
        this.frameSound = frameSound;
    }

    public void playOpenSound(Player p) {
        if (openSound != null) {
            openSound.play(p);
        }
    }

    public void playCloseSound(Player p) {
        if (closeSound != null) {
            closeSound.play(p);
        }
    }

    public void playFrameSound(Player p) {
        if (frameSound != null) {
            frameSound.play(p);
        }
    }

    /**
     * Starts or restarts the animation for one player and always begins at frame 0, even if an
     * earlier animation was running.
     */
    public void open(Player p) {
        final UUID uuid = p.getUniqueId();
        setPlayer(uuid, 0);
        final Inventory inv = Bukkit.createInventory(null, size, title);
        playOpenSound(p);
        p.openInventory(inv);
        // Frame 0 is drawn right after the inventory opens, so the timer only has to handle frames
        // 1 and up.
        getFrame(0).apply(p, inv);
        // A single-frame inventory needs no timer, and the else branch drops the player from
        // tracking right away.
        if (getMaxFrameID() > 0) {
            // Trace with 3 frames and period 5: ticks 5 and 10 show frames 1 and 2, and at tick 15
            // the index 3 passes the end, so the task either wraps to 0 or stops.
            new BukkitRunnable() {

                @Override
                public void run() {
                    // equals, since a server may hand out a new wrapper of the same inventory.
                    if (p != null && p.isOnline() && inv.equals(p.getOpenInventory().getTopInventory())) {
                        int frame = getFrameIDOfPlayer(uuid);
                        frame++;
                        if (frame > getMaxFrameID()) {
                            if (repeat) {
                                frame = 0;
                                getFrame(frame).apply(p, inv);
                                playFrameSound(p);
                            } else {
                                // Without repeat, the last frame stays visible, but the player is
                                // no longer tracked and the timer ends.
                                removePlayer(uuid);
                                cancel();
                                return;
                            }
                        } else {
                            getFrame(frame).apply(p, inv);
                            playFrameSound(p);
                        }
                        // The new index is written back after drawing, and the next tick reads it
                        // through getFrameIDOfPlayer.
                        setPlayer(uuid, frame);
                    } else {
                        // A player who is offline or closed this inventory stops the task and is
                        // forgotten, unless he opened it again: that open's own task keeps his frame.
                        if (!p.isOnline() || !title.equals(p.getOpenInventory().getTopInventory().getTitle())) {
                            removePlayer(uuid);
                        }
                        cancel();
                    }
                }
            }.runTaskTimer(Core.getInstance(), period, period);
        } else {
            // hasOpenInventory therefore reports false for players viewing a non-animated
            // inventory.
            removePlayer(uuid);
        }
    }
}

package de.sydetra.core.actionbar;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.messages.Translator;
import de.sydetra.core.nms.NMSVersion;
import de.sydetra.core.utils.NMSUtils;

import java.beans.ConstructorProperties;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Safe ActionBar Class.
 */
public class ActionBar {

    /**
     * actionBarMessage.
     */
    private String message = "";

    /**
     * Repeats of the latest timed send; each timer counts down its own copy.
     */
    private int time;

    /**
     * Empty ActionBar Constructor
     */
    public ActionBar() {
    }

    /**
     * Constructor with Message
     * 
     * @param message
     *            Message to Output
     */
    @ConstructorProperties({ "message" })
    public ActionBar(String message) {
        this.message = message;
    }

    /**
     * Set the Message.
     * 
     * @param message
     *            Message
     * @return this ActionBar
     */
    public ActionBar setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Get the Message.
     *
     * @return Message
     */
    public String getMessage() {
        return this.message;
    }

    /**
     * Send this Message to this Player.
     * 
     * @param p Player
     */
    public void send(final Player p) {
        sendActionBar(p, this.message);
    }

    /**
     * Send this Message to all Players.
     */
    public void send() {
        for (Player pl : Bukkit.getOnlinePlayers()) {
            send(pl);
        }
    }

    /**
     * Send this Message to this Player.
     * 
     * @param p Player
     * @param duration Duration in Seconds
     */
    public void send(final Player p, int duration) {
        // The first send is immediate. The timer repeats every 40 ticks (2 s). time holds
        // ceil(duration / 2) - 1 further sends. Example: duration 5 gives rest 1, 2 + 1 = 3, minus
        // 1 = 2 resends, at 2 s and 4 s. A duration of 2 or less gives only the immediate send.
        send(p);
        if (duration > 2) {
            int rest = (duration % 2);
            this.time = ((duration - rest) / 2) + (rest > 0 ? 1 : 0);
            this.time = this.time - 1;
            // Each timer copies time into its own counter, so timers of this ActionBar run apart.
            new BukkitRunnable() {
                private int time = ActionBar.this.time;

                @Override
                public void run() {
                    if (time >= 1) {
                        // The timer cancels itself once the player is null or offline.
                        if (p != null && p.isOnline()) {
                            send(p);
                            time = time - 1;
                        } else {
                            this.cancel();
                        }
                    } else {
                        this.cancel();
                    }
                }
            }.runTaskTimer(Core.getInstance(), 40L, 40L);
        }
    }

    /**
     * Send this Message to all Players.
     * 
     * @param duration Duration in Seconds
     */
    public void send(int duration) {
        send();
        if (duration > 2) {
            int rest = (duration % 2);
            this.time = ((duration - rest) / 2) + (rest > 0 ? 1 : 0);
            this.time = this.time - 1;
            new BukkitRunnable() {
                private int time = ActionBar.this.time;

                @Override
                public void run() {
                    if (time >= 1) {
                        send();
                        time = time - 1;
                    } else {
                        this.cancel();
                    }
                }
            }.runTaskTimer(Core.getInstance(), 40L, 40L);
        }
    }

    /**
     * Send an ActionBar.
     * 
     * @param player
     *            Player
     * @param message
     *            Message
     */
    public static void sendActionBar(Player player, String message) {

        // The message is translated for each receiving player before the packet is built.
        message = Translator.translate(player, message);

        try {

            Object packet = null;
            Class<?> packetClass = NMSUtils.getNMSClass("PacketPlayOutChat");
            // Before 1.8_R2 the component is parsed from JSON through ChatSerializer. Newer
            // versions build a ChatComponentText directly. A null message ends up as the literal
            // text null inside the JSON.
            if (NMSVersion.getCurrentVersion().isOlderThan(NMSVersion.v1_8_R2)) {

                Class<?> serializerClass = NMSUtils.getNMSClass("ChatSerializer");
                Class<?> componentClass = NMSUtils.getNMSClass("IChatBaseComponent");

                // Escape the text so it cannot break out of the JSON string
                String escaped = message == null ? null : message.replace("\\", "\\\\").replace("\"", "\\\"");
                Method serializeMethod = serializerClass.getDeclaredMethod("a", String.class);
                Object baseComponent = componentClass.cast(serializeMethod.invoke(serializerClass, "{\"text\": \"" + escaped + "\"}"));

                // Chat position 2 puts the text above the hotbar instead of in the chat window.
                packet = packetClass.getConstructor(componentClass, byte.class).newInstance(baseComponent, (byte) 2);
            } else {
                Class<?> textComponentClass = NMSUtils.getNMSClass("ChatComponentText");
                Class<?> componentClass = NMSUtils.getNMSClass("IChatBaseComponent");

                Object textComponent = textComponentClass.getConstructor(String.class).newInstance(message);
                packet = packetClass.getConstructor(componentClass, byte.class).newInstance(textComponent, (byte) 2);
            }

            NMSUtils.sendPacket(player, packet);
        } catch (Exception ex) {
            Core.getInstance().getCoreLogger().log(RLogger.Priority.WARNING, "Error while sending Actionbar: " + ex.getMessage(), ex);
        }

    }

}

// Stand-in for the Bukkit API class org.bukkit.potion.PotionEffect: type, duration in ticks, amplifier.
package org.bukkit.potion;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
public class PotionEffect implements ConfigurationSerializable {
    private final PotionEffectType type;
    private final int duration, amplifier;
    /**
     * Unlike Bukkit's PotionEffect, which also keeps ambient and particle flags, this stub holds,
     * compares and serializes only type, duration and amplifier.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        if (type == null) throw new IllegalArgumentException("effect type cannot be null");
        this.type = type; this.duration = duration; this.amplifier = amplifier;
    }
    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    /** The effect type by id, duration and amplifier. */
    public Map<String, Object> serialize() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("effect", type.getId()); out.put("duration", duration); out.put("amplifier", amplifier);
        return out;
    }
    public static PotionEffect deserialize(Map<String, Object> args) {
        return new PotionEffect(PotionEffectType.values()[((Number) args.get("effect")).intValue()], ((Number) args.get("duration")).intValue(),
            ((Number) args.get("amplifier")).intValue());
    }
    @Override public boolean equals(Object o) {
        return o instanceof PotionEffect && ((PotionEffect) o).type == type && ((PotionEffect) o).duration == duration && ((PotionEffect) o).amplifier == amplifier;
    }
    @Override public int hashCode() { return java.util.Objects.hash(type.getId(), duration, amplifier); }
    @Override public String toString() { return type.getName() + (amplifier > 0 ? "x" + (amplifier + 1) : "") + ":" + duration + "t"; }
}

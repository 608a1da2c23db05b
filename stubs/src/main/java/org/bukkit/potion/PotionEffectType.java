// Stand-in for the Bukkit API class org.bukkit.potion.PotionEffectType: effect types by their 1.10 ids.
package org.bukkit.potion;
public class PotionEffectType {
    /**
     * Only six types exist here, so values() is null at most ids that Bukkit fills.
     */
    private static final PotionEffectType[] byId = new PotionEffectType[28];
    public static final PotionEffectType SPEED = new PotionEffectType(1, "SPEED");
    public static final PotionEffectType SLOW = new PotionEffectType(2, "SLOW");
    public static final PotionEffectType REGENERATION = new PotionEffectType(10, "REGENERATION");
    public static final PotionEffectType INVISIBILITY = new PotionEffectType(14, "INVISIBILITY");
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType(16, "NIGHT_VISION");
    public static final PotionEffectType GLOWING = new PotionEffectType(24, "GLOWING");
    private final int id;
    private final String name;
    protected PotionEffectType(int id, String name) { this.id = id; this.name = name; byId[id] = this; }
    public int getId() { return id; }
    public String getName() { return name; }
    /** Indexed by id; ids without a type are null. */
    public static PotionEffectType[] values() { return byId.clone(); }
    @Override public String toString() { return "PotionEffectType[" + id + ", " + name + "]"; }
}

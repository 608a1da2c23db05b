// Stand-in for the Bukkit API class org.bukkit.enchantments.Enchantment (abstract, equal by id, with a registry by id and name).
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
    private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();
    private static final Map<String, Enchantment> BY_NAME = new HashMap<>();
    /** The server registers its own enchantments and then takes no new ones, as Bukkit does. */
    private static boolean acceptingNew = true;
    public static final Enchantment PROTECTION_ENVIRONMENTAL = standard(0, "PROTECTION_ENVIRONMENTAL", 4, EnchantmentTarget.ARMOR);
    public static final Enchantment DAMAGE_ALL = standard(16, "DAMAGE_ALL", 5, EnchantmentTarget.WEAPON);
    public static final Enchantment DIG_SPEED = standard(32, "DIG_SPEED", 5, EnchantmentTarget.TOOL);
    public static final Enchantment DURABILITY = standard(34, "DURABILITY", 3, EnchantmentTarget.BREAKABLE);
    public static final Enchantment ARROW_INFINITE = standard(51, "ARROW_INFINITE", 1, EnchantmentTarget.BOW);
    static {
        // Registration closes as soon as the class loads, right after these constants. Bukkit
        // waits for the server to call stopAcceptingRegistrations, which this stub lacks, so no
        // other code can ever register here.
        acceptingNew = false;
    }
    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public abstract EnchantmentTarget getItemTarget();

    public abstract boolean conflictsWith(Enchantment other);

    public abstract boolean canEnchantItem(ItemStack item);

    @Override
    public boolean equals(Object o) {
        return o instanceof Enchantment && ((Enchantment) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + getName() + "]";
    }

    /** Makes the enchantment known to getById and getByName; an id or name already taken is refused, and all once the server stopped accepting. */
    public static void registerEnchantment(Enchantment enchantment) {
        if (!acceptingNew) {
            throw new IllegalStateException("No longer accepting new enchantments (can only be done by the server implementation)");
        }
        if (BY_ID.containsKey(enchantment.id) || BY_NAME.containsKey(enchantment.getName())) {
            throw new IllegalArgumentException("Cannot set already-set enchantment");
        }
        BY_ID.put(enchantment.id, enchantment);
        BY_NAME.put(enchantment.getName(), enchantment);
    }

    @Deprecated
    public static Enchantment getById(int id) {
        return BY_ID.get(id);
    }

    public static Enchantment getByName(String name) {
        return BY_NAME.get(name);
    }

    /**
     * Each constant is built here with fixed values, where Bukkit's constants are wrappers that
     * pass calls to the enchantment the server registered.
     */
    private static Enchantment standard(int id, final String name, final int maxLevel, final EnchantmentTarget target) {
        Enchantment enchantment = new Enchantment(id) {
            public String getName() {
                return name;
            }

            public int getMaxLevel() {
                return maxLevel;
            }

            public int getStartLevel() {
                return 1;
            }

            public EnchantmentTarget getItemTarget() {
                return target;
            }

            public boolean conflictsWith(Enchantment other) {
                return false;
            }

            public boolean canEnchantItem(ItemStack item) {
                return target.includes(item.getType());
            }
        };
        registerEnchantment(enchantment);
        return enchantment;
    }
}

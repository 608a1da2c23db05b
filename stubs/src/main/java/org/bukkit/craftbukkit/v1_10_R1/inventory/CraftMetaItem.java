// Stand-in server: the plain item meta (name, lore, enchantments, flags, unbreakable, and raw tags the NBT layer keeps).
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * There is no repair cost here, unlike CraftBukkit's meta, which is also Repairable, and
 * unhandledTags is public and holds whatever objects are put in.
 */
public class CraftMetaItem implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    /** Tags this meta has no field for, by key (values are the internals' tag objects). */
    public final Map<String, Object> unhandledTags = new LinkedHashMap<>();

    /** A copy of the given meta, or an empty one for null. */
    CraftMetaItem(CraftMetaItem from) {
        if (from != null) {
            displayName = from.displayName;
            lore = from.lore == null ? null : new ArrayList<>(from.lore);
            enchants.putAll(from.enchants);
            flags.addAll(from.flags);
            unbreakable = from.unbreakable;
            unhandledTags.putAll(from.unhandledTags);
        }
    }

    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    public boolean hasEnchant(Enchantment ench) {
        return enchants.containsKey(ench);
    }

    public int getEnchantLevel(Enchantment ench) {
        Integer level = enchants.get(ench);
        return level == null ? 0 : level;
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(enchants));
    }

    /** True if the meta changed; without ignoreLevelRestriction a level outside the enchantment's range is refused. */
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ench == null) {
            throw new IllegalArgumentException("Enchantment cannot be null");
        }
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) {
            return false;
        }
        Integer old = enchants.put(ench, level);
        return old == null || old != level;
    }

    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    public void removeItemFlags(ItemFlag... itemFlags) {
        for (ItemFlag flag : itemFlags) {
            flags.remove(flag);
        }
    }

    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags);
    }

    public boolean hasItemFlag(ItemFlag flag) {
        return flags.contains(flag);
    }

    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void setUnbreakable(boolean value) {
                unbreakable = value;
            }

            @Override
            public boolean isUnbreakable() {
                return unbreakable;
            }
        };
    }

    @Override
    public CraftMetaItem clone() {
        return new CraftMetaItem(this);
    }

    /** True when nothing is set, so the meta equals no meta at all. */
    public boolean isEmpty() {
        return !hasDisplayName() && !hasLore() && enchants.isEmpty() && flags.isEmpty() && !unbreakable && unhandledTags.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CraftMetaItem)) {
            return false;
        }
        if (o instanceof CraftMetaBanner && !(this instanceof CraftMetaBanner)) {
            return o.equals(this);
        }
        CraftMetaItem that = (CraftMetaItem) o;
        return (hasDisplayName() ? displayName.equals(that.displayName) : !that.hasDisplayName())
            && (hasLore() ? lore.equals(that.lore) : !that.hasLore()) && enchants.equals(that.enchants) && flags.equals(that.flags)
            && unbreakable == that.unbreakable && unhandledTags.equals(that.unhandledTags);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hasDisplayName() ? displayName : null, hasLore() ? lore : null, enchants, flags, unbreakable, unhandledTags);
    }

    @Override
    public String toString() {
        // Gives the bare serialized map, where CraftBukkit prefixes it with the meta type, as in
        // UNSPECIFIC_META:{...}.
        return serialize().toString();
    }

    public Map<String, Object> serialize() {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("meta-type", this instanceof CraftMetaBanner ? "BANNER" : "UNSPECIFIC");
        if (hasDisplayName()) {
            out.put("display-name", displayName);
        }
        if (hasLore()) {
            out.put("lore", new ArrayList<>(lore));
        }
        if (!enchants.isEmpty()) {
            Map<String, Object> enchantments = new LinkedHashMap<>();
            for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
                enchantments.put(e.getKey().getName(), e.getValue());
            }
            out.put("enchants", enchantments);
        }
        if (!flags.isEmpty()) {
            List<String> list = new ArrayList<>();
            for (ItemFlag flag : flags) {
                list.add(flag.name());
            }
            out.put("ItemFlags", list);
        }
        if (unbreakable) {
            out.put("Unbreakable", true);
        }
        if (!unhandledTags.isEmpty()) {
            // Stores a copy of the raw tag map, where CraftBukkit writes the tags as Base64 of
            // compressed NBT.
            out.put("internal", new LinkedHashMap<>(unhandledTags));
        }
        return out;
    }

    /** Reads what serialize wrote; enchantments unknown to Enchantment.getByName are skipped. */
    public static CraftMetaItem deserialize(Map<String, Object> map) {
        CraftMetaItem meta = "BANNER".equals(map.get("meta-type")) ? new CraftMetaBanner(null) : new CraftMetaItem(null);
        meta.displayName = (String) map.get("display-name");
        if (map.get("lore") instanceof List) {
            meta.lore = new ArrayList<>();
            for (Object line : (List<?>) map.get("lore")) {
                meta.lore.add(String.valueOf(line));
            }
        }
        if (map.get("enchants") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("enchants")).entrySet()) {
                Enchantment ench = Enchantment.getByName(String.valueOf(e.getKey()));
                if (ench != null) {
                    meta.enchants.put(ench, ((Number) e.getValue()).intValue());
                }
            }
        }
        if (map.get("ItemFlags") instanceof List) {
            for (Object flag : (List<?>) map.get("ItemFlags")) {
                // An unknown flag name throws here, while CraftBukkit skips names that no longer
                // match an ItemFlag.
                meta.flags.add(ItemFlag.valueOf(String.valueOf(flag)));
            }
        }
        meta.unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
        if (map.get("internal") instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) map.get("internal")).entrySet()) {
                meta.unhandledTags.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        if (meta instanceof CraftMetaBanner) {
            ((CraftMetaBanner) meta).read(map);
        }
        return meta;
    }
}

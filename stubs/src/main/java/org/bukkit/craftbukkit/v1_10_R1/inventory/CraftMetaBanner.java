// Stand-in server: the banner item meta (base colour and pattern layers, bottom layer first).
package org.bukkit.craftbukkit.v1_10_R1.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.inventory.meta.BannerMeta;

public class CraftMetaBanner extends CraftMetaItem implements BannerMeta {
    private DyeColor base;
    private final List<Pattern> patterns = new ArrayList<>();

    CraftMetaBanner(CraftMetaItem from) {
        super(from);
        if (from instanceof CraftMetaBanner) {
            base = ((CraftMetaBanner) from).base;
            patterns.addAll(((CraftMetaBanner) from).patterns);
        }
    }

    public DyeColor getBaseColor() {
        return base;
    }

    public void setBaseColor(DyeColor color) {
        base = color;
    }

    public List<Pattern> getPatterns() {
        return new ArrayList<>(patterns);
    }

    public void setPatterns(List<Pattern> patterns) {
        this.patterns.clear();
        this.patterns.addAll(patterns);
    }

    public void addPattern(Pattern pattern) {
        patterns.add(pattern);
    }

    public int numberOfPatterns() {
        return patterns.size();
    }

    @Override
    public CraftMetaBanner clone() {
        return new CraftMetaBanner(this);
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && base == null && patterns.isEmpty();
    }

    /** A plain meta counts as a banner meta without base colour and layers. */
    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        if (o instanceof CraftMetaBanner) {
            return base == ((CraftMetaBanner) o).base && patterns.equals(((CraftMetaBanner) o).patterns);
        }
        return base == null && patterns.isEmpty();
    }

    @Override
    public int hashCode() {
        return base == null && patterns.isEmpty() ? super.hashCode() : Objects.hash(super.hashCode(), base, patterns);
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> out = super.serialize();
        if (base != null) {
            out.put("base-color", base.name());
        }
        if (!patterns.isEmpty()) {
            // Layers are written as plain maps of colour name and identifier, where CraftBukkit
            // puts the Pattern objects themselves in the list.
            List<Map<String, Object>> list = new ArrayList<>();
            for (Pattern p : patterns) {
                Map<String, Object> layer = new LinkedHashMap<>();
                layer.put("color", p.getColor().name());
                layer.put("pattern", p.getPattern().getIdentifier());
                list.add(layer);
            }
            out.put("patterns", list);
        }
        return out;
    }

    void read(Map<String, Object> map) {
        if (map.get("base-color") != null) {
            base = DyeColor.valueOf(String.valueOf(map.get("base-color")));
        }
        if (map.get("patterns") instanceof List) {
            for (Object o : (List<?>) map.get("patterns")) {
                Map<?, ?> layer = (Map<?, ?>) o;
                patterns.add(new Pattern(DyeColor.valueOf(String.valueOf(layer.get("color"))),
                    PatternType.getByIdentifier(String.valueOf(layer.get("pattern")))));
            }
        }
    }
}

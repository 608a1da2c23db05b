// Stand-in for the Bukkit API enum org.bukkit.block.banner.PatternType (a few banner patterns with their identifiers).
package org.bukkit.block.banner;

public enum PatternType {
    BASE("b"), STRIPE_BOTTOM("bs"), STRIPE_TOP("ts"), STRIPE_LEFT("ls"), STRIPE_RIGHT("rs"), STRIPE_CENTER("cs"), CROSS("cr"),
    BORDER("bo"), CREEPER("cre");

    private final String identifier;

    PatternType(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public static PatternType getByIdentifier(String identifier) {
        for (PatternType type : values()) {
            if (type.identifier.equals(identifier)) {
                return type;
            }
        }
        return null;
    }
}

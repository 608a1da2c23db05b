/*
 * Lists the server-internal package versions the code knows and detects the running one.
 * getCurrentVersion takes the last segment of the server class's package name, matches it
 * case-insensitively against the listed strings and caches the match. An unlisted name yields
 * UNKNOWN, and an UNKNOWN result is looked up again on the next call. newerThan and olderThan
 * order versions by the digits in their strings.
 */
package de.sydetra.core.utils;

import org.bukkit.Bukkit;

public enum NMSVersion {

    UNKNOWN("unknown"),
    SPIGOT_1_7_R1("v1_7_R1"),
    SPIGOT_1_7_R2("v1_7_R2"),
    SPIGOT_1_7_R3("v1_7_R3"),
    SPIGOT_1_7_R4("v1_7_R4"),
    SPIGOT_1_8_R1("v1_8_R1"),
    SPIGOT_1_8_R2("v1_8_R2"),
    SPIGOT_1_8_R3("v1_8_R3"),
    SPIGOT_1_9_R1("v1_9_R1"),
    SPIGOT_1_9_R2("v1_9_R2"),
	SPIGOT_1_10_R1("v1_10_R1"),
	SPIGOT_1_10_R2("v1_10_R2");

    private String version;

    NMSVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return this.version;
    }

    public String toString() {
        return this.version;
    }

    public static NMSVersion fromName(String version) {
        return getVersion(version);
    }

    /**
     * Returns UNKNOWN when no constant matches. A null argument throws NullPointerException at
     * equalsIgnoreCase.
     */
    public static NMSVersion getVersion(String version) {
        NMSVersion ver = UNKNOWN;
        for (NMSVersion vers : values()) {
            if (version.equalsIgnoreCase(vers.getVersion())) {
                ver = vers;
                break;
            }
        }
        if (ver != null) {
            return ver;
        }
        return UNKNOWN;
    }

    public boolean is1_7() {
        // True when the digit comes right after "v1_", as in v1_7_R2 with "7" at index 3. For
        // UNKNOWN the string has no digits, so every isX check is false.
        if (this.version.indexOf("7") == 3) {
            return true;
        }
        return false;
    }

    public boolean is1_8() {
        if (this.version.indexOf("8") == 3) {
            return true;
        }
        return false;
    }

    public boolean is1_9() {
        if (this.version.indexOf("9") == 3) {
            return true;
        }
        return false;
    }
	
	public boolean is1_10() {
        // v1_10_R1 has "10" at index 3; for v1_1x strings the single-digit checks find no match at
        // that index.
        if (this.version.indexOf("10") == 3) {
            return true;
        }
        return false;
    }

    public boolean newerThan(NMSVersion version) {
        // Digits are concatenated: v1_8_R3 gives 183, v1_9_R1 gives 191 and v1_10_R1 gives 1101.
        // UNKNOWN has no digits and counts as -1, below every listed version.
        int id = this == UNKNOWN ? -1 : Integer.parseInt(this.version.replaceAll("[^0-9]", ""));
        int id2 = version == UNKNOWN ? -1 : Integer.parseInt(version.getVersion().replaceAll("[^0-9]", ""));
        if (id > id2) {
            return true;
        }
        return false;
    }

    public boolean olderThan(NMSVersion version) {
        // Uses the same digit mapping as newerThan with the comparison reversed. Equal versions
        // are neither older nor newer.
        int id = this == UNKNOWN ? -1 : Integer.parseInt(this.version.replaceAll("[^0-9]", ""));
        int id2 = version == UNKNOWN ? -1 : Integer.parseInt(version.getVersion().replaceAll("[^0-9]", ""));
        if (id < id2) {
            return true;
        }
        return false;
    }

    /**
     * Cache for getCurrentVersion; it stays null until the first call.
     */
    private static NMSVersion cver = null;

    public static NMSVersion getCurrentVersion() {
        if (cver == null || cver == UNKNOWN) {
            // Example: a package name ending in ".v1_9_R2" gives "v1_9_R2", which maps to
            // SPIGOT_1_9_R2.
            String nmsver = Bukkit.getServer().getClass().getPackage().getName();
            nmsver = nmsver.substring(nmsver.lastIndexOf(".") + 1);
            cver = getVersion(nmsver);
        }
        return cver;
    }

}

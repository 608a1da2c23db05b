/*
 * Maps server package revision names such as v1_8_R3 to constants that carry a Minecraft version
 * string and a protocol number. getCurrentVersion reads the revision from the running server's
 * package and caches it, and other classes use it to branch on version. Every ordering and
 * equality check goes through toInt, so constants compare by the digits in their names, not by
 * enum position.
 */
package de.sydetra.core.nms;

import org.bukkit.Bukkit;

public enum NMSVersion {

	// NMS VERSION, MINECRAFT VERSION, PROTOCOL NUMBER
	
	UNKNOWN("unknown", "unknown", -1),
	
	/**
	 * Protocol numbers repeat across revisions (47 for all three 1.8 entries), so they cannot tell
	 * constants apart.
	 */
	v1_7_R1("v1_7_R1", "1.7", 4),
	v1_7_R2("v1_7_R2", "1.7", 4),
	v1_7_R3("v1_7_R3", "1.7.9", 5),
	v1_7_R4("v1_7_R4", "1.7.10", 5),
	v1_8_R1("v1_8_R1", "1.8", 47),
	v1_8_R2("v1_8_R2", "1.8.3", 47),
	v1_8_R3("v1_8_R3", "1.8.8", 47),
	v1_9_R1("v1_9_R1", "1.9", 107),
	v1_9_R2("v1_9_R2", "1.9.4", 110),
	v1_10_R1("v1_10_R1", "1.10", 210),
	v1_10_R2("v1_10_R2", "1.10.2", 210);

	
	/**
	 * Cache for getCurrentVersion. While it holds UNKNOWN, the package lookup repeats on every
	 * call.
	 */
	private static NMSVersion currentVersion = NMSVersion.UNKNOWN;
	
	private String version;
	private String minecraftVersion;
	private int protocolNumber = -1;
	
	NMSVersion(final String version, final String minecraftVersion, final int protocolNumber) {
		this.version = version;
		this.minecraftVersion = minecraftVersion;
		this.protocolNumber = protocolNumber;
	}

	public String getMinecraftVersion() {
		return this.minecraftVersion;
	}
	
	public String toMinecraftVersion() {
		return getMinecraftVersion();
	}
	
	public String getVersion() {
		return this.version;
	}
	
	public int getProtocolNumber() {
		return protocolNumber;
	}
	
	public int toProtocolNumber() {
		return getProtocolNumber();
	}
	
	@Override
	public String toString() {
		return getVersion();
	}
	
	/**
	 * Keeps only the digits, so v1_8_R3 gives 183 and v1_10_R1 gives 1101. Ordering relies on
	 * these numbers growing with each entry, for example 1101 > 192. UNKNOWN has no digits and
	 * gives -1.
	 */
	public int toInt() {
		return (this == NMSVersion.UNKNOWN) ? -1 : Integer.parseInt(this.version.replaceAll("[^0-9]", ""));
	}
	
	public int getVersionNumber() {
		return toInt();
	}
	
	public static NMSVersion fromName(final String version) {
		return getVersion(version);
	}
	
	/**
	 * Compares each constant's revision name case-insensitively, so "V1_9_R2" finds v1_9_R2. An
	 * unmatched name gives UNKNOWN, and a null argument throws NullPointerException at
	 * equalsIgnoreCase.
	 */
	public static NMSVersion getVersion(final String version) {
		NMSVersion ver = NMSVersion.UNKNOWN;
	    for (NMSVersion vers : values())
	      if (version.equalsIgnoreCase(vers.getVersion())) {
	        ver = vers;
	        break;
	      }
	    if (ver != null)
	      return ver; 
	    return NMSVersion.UNKNOWN;
	}
	
	public boolean is1_7() {
		// Checks only position 3, the digit right after "v1_". v1_7_R4 matches, and "unknown"
		// contains no 7, so it gives false.
		return (this.version.indexOf("7") == 3) ? true : false;
	}

	public boolean is1_8() {
		return (this.version.indexOf("8") == 3) ? true : false;
	}
	
	public boolean is1_9() {
		return (this.version.indexOf("9") == 3) ? true : false;
	}
	
	public boolean is1_10() {
		// "10" starts at index 3 in both v1_10_R1 and v1_10_R2. For older names the text at that
		// position is a single digit followed by "_", so they do not match.
		return (this.version.indexOf("10") == 3) ? true : false;
	}
	
	public boolean isNewerThan(NMSVersion version) {
		return (this.toInt() > version.toInt()) ? true : false;
	}
	
	public boolean isHigherThan(NMSVersion version) {
		return isNewerThan(version);
	}
	
	public boolean isOlderThan(NMSVersion version) {
		return (this.toInt() < version.toInt()) ? true : false;
	}
	
	public boolean isLowerThan(NMSVersion version) {
		return isOlderThan(version);
	}
	
	/**
	 * This overloads equals(Object) rather than overriding it, so it runs only for an argument
	 * typed NMSVersion and compares digit values.
	 */
	public boolean equals(NMSVersion version) {
		return (this.toInt() == version.toInt()) ? true : false;
	}
	
	public boolean is(NMSVersion version) {
		return equals(version);
	}
	
	public boolean isEqualTo(NMSVersion version) {
		return equals(version);
	}
	
	public static NMSVersion getCurrentVersion() {
		if (NMSVersion.currentVersion == null || NMSVersion.currentVersion == NMSVersion.UNKNOWN) {
			// Keeps the last package segment of the server class, so
			// org.bukkit.craftbukkit.v1_8_R3 yields v1_8_R3.
			String nmsver = Bukkit.getServer().getClass().getPackage().getName();
			nmsver = nmsver.substring(nmsver.lastIndexOf(".") + 1);
			NMSVersion.currentVersion = NMSVersion.getVersion(nmsver);
		}
		return NMSVersion.currentVersion;
	}
	
	public static NMSVersion VERSION() {
		return getCurrentVersion();
	}
}

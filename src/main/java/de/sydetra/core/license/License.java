/*
 * Pairs a user ID with a license key. createNewLicense builds the key as the resource ID, a dash,
 * then five dash-joined groups of five mixed-case letters and digits.
 */
package de.sydetra.core.license;

import de.sydetra.core.key.KeyGenerator;

public class License {

    private String userID;
    private String licenseKey;

    public License(String userID, String licenseKey) {
        this.userID = userID;
        this.licenseKey = licenseKey;
    }

    public String getUserID() {
        return userID;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public static License createNewLicense(String userID, String resourceID) {
        // The random part is 5×5 characters plus 4 dashes, 29 characters. Resource "12" gives a
        // 32-character key.
        return new License(userID, resourceID + "-" + KeyGenerator.generateKey(5, 5, false));
    }
}

/*
 * Runs every EncryptionType through encrypt and check, and checks the formats that KeyGenerator
 * and License produce by matching their output against regular expressions.
 */
package de.sydetra.core.encryption;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.sydetra.core.key.KeyGenerator;
import de.sydetra.core.license.License;

import org.junit.jupiter.api.Test;

/** Every EncryptionType encrypts and checks; keys; licences. */
class EncryptionTest {

    @Test
    void everyTypeEncryptsAndChecks() {
        // The loop walks EncryptionType.values(), so any constant added to the enum is tested too
        // and must pass the same three checks.
        for (EncryptionType type : EncryptionType.values()) {
            String hash = EncryptionAPI.encrypt(type, "secret");
            assertNotEquals("secret", hash, type.name());
            assertTrue(EncryptionAPI.check(type, "secret", hash), type.name());
            // A password differing only in the case of one letter must fail the check.
            assertFalse(EncryptionAPI.check(type, "Secret", hash), type.name());
        }
        // A stored value that is not a PBKDF2 hash must give false; an exception here would fail
        // the test.
        assertFalse(EncryptionAPI.check(EncryptionType.PBKDF2, "secret", "no-hash"));
    }

    @Test
    void keysAndLicences() {
        // Three groups of four upper-case letters or digits, joined by dashes.
        assertTrue(KeyGenerator.generateKey(4, 3, true).matches("[0-9A-Z]{4}-[0-9A-Z]{4}-[0-9A-Z]{4}"));
        assertTrue(KeyGenerator.generateKey(12, false).matches("[0-9a-zA-Z]{12}"));
        assertTrue(KeyGenerator.generateRandomID(40, false, false, true, false).matches("[0-9]{40}"));
        assertTrue(KeyGenerator.generateRandomID(40, false, false, false, true).matches("[^a-zA-Z0-9]{40}"));
        // The key is the given prefix followed by five dash-separated groups of five letters or
        // digits.
        License license = License.createNewLicense("user1", "20621");
        assertTrue(license.getLicenseKey().matches("20621-([0-9a-zA-Z]{5}-){4}[0-9a-zA-Z]{5}"));
    }
}

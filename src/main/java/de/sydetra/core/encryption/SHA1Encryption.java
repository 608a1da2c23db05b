/*
 * Hashes text with SHA-1 into lowercase hex; check hashes the candidate and compares it with a
 * stored hex string.
 */
package de.sydetra.core.encryption;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SHA1Encryption implements Encryption {

	@Override
	public String encrypt(String input) {
		try {

			MessageDigest md = MessageDigest.getInstance("SHA-1");
			md.update(input.getBytes());

			byte[] raw = md.digest();

			// 20 bytes give %040x, which keeps leading zeros.
			return String.format("%0" + (raw.length << 1) + "x", new BigInteger(1, raw));

		} catch (Exception ex) {
			// Any failure yields an empty string.
			return "";
		}
	}

	@Override
	public boolean check(String check, String real) {
		if (encrypt(check).equals(real))
			return true;

		return false;
	}
}

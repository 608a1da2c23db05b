/*
 * Hashes the text's bytes, in the platform default charset, with unsalted MD5 and returns the
 * digest as lowercase hex. check hashes the entered text again and compares it with the stored
 * string.
 */
package de.sydetra.core.encryption;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encryption implements Encryption {

	@Override
	public String encrypt(String input) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(input.getBytes());

			byte byteData[] = md.digest();

			// The width is two digits per byte, so 16 bytes give %032x, which keeps the leading
			// zeros that BigInteger drops.
			return String.format("%0" + (byteData.length << 1) + "x", new BigInteger(1, byteData));
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	@Override
	public boolean check(String check, String real) {
		if (encrypt(check).equals(real))
			return true;

		return false;
	}

}

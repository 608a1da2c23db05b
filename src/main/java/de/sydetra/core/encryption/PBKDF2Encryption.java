/*
 * encrypt draws a fresh 16-byte salt and writes it, with the iteration count, into its output.
 * check splits a stored value, derives a hash again from the stored salt and count, and compares
 * it with MessageDigest.isEqual, whose running time does not depend on where the bytes first
 * differ.
 */
package de.sydetra.core.encryption;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 with HMAC-SHA1. The output is "iterations:salt:hash" (salt and hash in hex), so check can
 * hash the entered text again with the same salt.
 */
public class PBKDF2Encryption implements Encryption {

	private static final int ITERATIONS = 10000;
	private static final SecureRandom RANDOM = new SecureRandom();

	@Override
	public String encrypt(String input) {
		byte[] salt = new byte[16];
		RANDOM.nextBytes(salt);
		return ITERATIONS + ":" + toHex(salt) + ":" + toHex(hash(input, salt, ITERATIONS));
	}

	@Override
	public boolean check(String check, String real) {
		// A value that does not have exactly three parts counts as a mismatch. A bad number or bad
		// hex inside three parts still throws.
		String[] parts = real.split(":");
		if (parts.length != 3)
			return false;

		// The stored count is used rather than ITERATIONS, so values made with another count still
		// check correctly.
		byte[] hash = hash(check, fromHex(parts[1]), Integer.parseInt(parts[0]));
		return MessageDigest.isEqual(hash, fromHex(parts[2]));
	}

	private static byte[] hash(String input, byte[] salt, int iterations) {
		try {
			// 64 * 8 = 512 bits, so each hash is 64 bytes, which is 128 hex digits.
			PBEKeySpec spec = new PBEKeySpec(input.toCharArray(), salt, iterations, 64 * 8);
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		} catch (Exception ex) {
			throw new IllegalStateException("PBKDF2 is not available", ex);
		}
	}

	private static String toHex(byte[] bytes) {
		// A 16-byte salt gives the format %032x, so leading zero bytes are kept as "00".
		return String.format("%0" + (bytes.length << 1) + "x", new BigInteger(1, bytes));
	}

	private static byte[] fromHex(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of hex digits becomes one byte, so "ff" parses to 255 and the cast makes
			// it -1.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

}

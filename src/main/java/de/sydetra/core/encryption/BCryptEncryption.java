package de.sydetra.core.encryption;

import org.mindrot.jbcrypt.BCrypt;

public class BCryptEncryption implements Encryption {

	/**
	 * Every call uses a new salt, so the same text gives a different hash each time; the salt is
	 * part of the hash.
	 */
	@Override
	public String encrypt(String input) {
		return BCrypt.hashpw(input, BCrypt.gensalt());
	}

	@Override
	public boolean check(String check, String real) {
		return BCrypt.checkpw(check, real);
	}

}

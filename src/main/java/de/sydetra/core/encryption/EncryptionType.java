/*
 * Maps each hashing scheme to a single Encryption instance built once when the enum loads, so
 * every lookup through getEncryption shares the same object per constant.
 */
package de.sydetra.core.encryption;

public enum EncryptionType {

	BCrypt(new BCryptEncryption()), MD5(new MD5Encryption()), PBKDF2(new PBKDF2Encryption()), SHA1(new SHA1Encryption()), SHA256(
			new SHA256Encryption()), SHA384(new SHA384Encryption()), SHA512(new SHA512Encryption());

	private Encryption encryption;

	private EncryptionType(Encryption encryption) {
		this.encryption = encryption;
	}

	/**
	 * Gibt die Verschlüsselungsart als Encryption Objekt zurück.
	 * 
	 * @return Verschlüsselungsart
	 */
	public Encryption getEncryption() {
		return this.encryption;
	}

}

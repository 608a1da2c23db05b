package de.sydetra.core.encryption;

public class EncryptionAPI {
	
	/**
	 * Verschlüsselt den gegebenen Text nach der gegebenen Verschlüsselungsart.
	 * 
	 * @param type
	 * 
	 * @param plaintext
	 * @return verschlüsselter Text
	 */
	public static String encrypt(EncryptionType type, String plaintext) {
		return type.getEncryption().encrypt(plaintext);
	}
	
	/**
	 * Vergleicht 2 verschlüsselte Texte nach der gegebenen Verschlüsselungsart.
	 * 
	 * @param type
	 * @param check
	 * @param real
	 * @return  TRUE wenn beide Text das gleiche sind (nach der
	 *         verschlüsselung)
	 */
	public static boolean check(EncryptionType type, String check, String real) {
		return type.getEncryption().check(check, real);
	}

}

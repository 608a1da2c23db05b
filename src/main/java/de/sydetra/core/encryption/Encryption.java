package de.sydetra.core.encryption;

public interface Encryption {

	/**
	 * Verschlüsselt den Text.
	 * 
	 * @param text
	 * @return verschlüsselter Text
	 */
	public String encrypt(String text);

	/**
	 * Vergleicht 2 verschlüsselte Texte.
	 * 
	 * @param check
	 *            eingegeben
	 * @param real
	 *            richtig
	 * @return TRUE wenn beide Text das gleiche sind (nach der
	 *         verschlüsselung)
	 */
	public boolean check(String check, String real);

}

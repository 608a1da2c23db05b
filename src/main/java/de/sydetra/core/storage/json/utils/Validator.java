/*
 * Cuts a name at its first dot, so 'a.b.json' becomes 'a'.
 */
package de.sydetra.core.storage.json.utils;

public class Validator {

	public static String checkName(String name) {
		if (name.contains(".")) {
			return name.split("\\.")[0];
		}
		return name;
	}
}

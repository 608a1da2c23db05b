package de.sydetra.core.updater;

import de.sydetra.core.spiget.ServerRequest;

/**
 * Looks up the latest version of a resource through Spiget and compares versions.
 */
public class SpigotUpdater {

	public static String getVersion(int id) {
		return new ServerRequest("resources/" + id + "/versions/latest").getAsJsonObject().get("name").getAsString();
	}

	/**
	 * True when latest is higher than current. Only the leading numbers are compared, part by part,
	 * so "1.0.1" is higher than "1.0.0-BETA" and "1.2" equals "1.2.0".
	 */
	public static boolean checkUpdate(String current, String latest) {
		int[] c = parse(current);
		int[] l = parse(latest);
		for (int i = 0; i < Math.max(c.length, l.length); i++) {
			int a = i < c.length ? c[i] : 0;
			int b = i < l.length ? l[i] : 0;
			if (a != b) {
				return b > a;
			}
		}
		return false;
	}

	private static int[] parse(String version) {
		String[] parts = version.split("[^0-9.]", 2)[0].split("\\.");
		int[] numbers = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			numbers[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
		}
		return numbers;
	}
}

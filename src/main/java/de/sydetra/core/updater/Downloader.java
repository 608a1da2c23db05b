package de.sydetra.core.updater;

import de.sydetra.core.Core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class Downloader {

	/**
	 * Downloads the file into the plugins folder under the given name, replacing the file there.
	 */
	public static void update(String url, String fileName) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestProperty("User-Agent", "RaysCore");
		File target = new File(Core.getInstance().getDataFolder().getParentFile(), fileName);
		try (InputStream in = con.getInputStream()) {
			Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}

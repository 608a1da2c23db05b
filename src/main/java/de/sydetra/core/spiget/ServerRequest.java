package de.sydetra.core.spiget;

import com.google.gson.JsonObject;

import de.sydetra.core.Core;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A GET request to the Spiget API (https://api.spiget.org/v2/), sent on the first read of the
 * answer. A failed request throws an UncheckedIOException.
 */
public class ServerRequest {

	private final String path;
	private JsonObject answer;

	/**
	 * @param path the path below https://api.spiget.org/v2/, e.g. "resources/1234"
	 */
	public ServerRequest(String path) {
		this.path = path;
	}

	public JsonObject getAsJsonObject() {
		if (answer == null) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL("https://api.spiget.org/v2/" + path).openConnection();
				// Spiget refuses requests without a user agent.
				con.setRequestProperty("User-Agent", "RaysCore");
				try (Reader in = new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8)) {
					answer = Core.getGson().fromJson(in, JsonObject.class);
				}
			} catch (IOException ex) {
				throw new UncheckedIOException("Error while requesting " + path + " from Spiget", ex);
			}
		}
		return answer;
	}
}

package de.sydetra.core.storage.json;

import com.google.gson.JsonObject;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.storage.Storage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The data of the file <path>/<name>.json as a Gson JsonObject. Changes to getData() reach the
 * disk on save().
 */
public class JsonFile implements Storage {

	private final String name;
	private final String path;
	private JsonObject data;

	public JsonFile(String name, String path) {
		this(name, path, null);
	}

	/**
	 * @param content JSON text to start with; null or empty starts with an empty object
	 */
	public JsonFile(String name, String path, String content) {
		this.name = name;
		this.path = path;
		this.data = parse(content);
	}

	public String getPath() {
		return path;
	}

	public JsonObject getData() {
		return data;
	}

	private File getFile() {
		return new File(path + File.separator + name + ".json");
	}

	private static JsonObject parse(String content) {
		JsonObject object = content == null ? null : Core.getGson().fromJson(content, JsonObject.class);
		return object == null ? new JsonObject() : object;
	}

	@Override
	public void save() {
		try {
			getFile().getParentFile().mkdirs();
			Files.write(getFile().toPath(), Core.getGson().toJson(data).getBytes(StandardCharsets.UTF_8));
		} catch (IOException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error saving '" + name + ".json': " + ex.getMessage(), ex);
		}
	}

	/**
	 * Reads the file again; a missing file gives an empty object.
	 */
	@Override
	public void load() {
		try {
			data = getFile().exists() ? parse(new String(Files.readAllBytes(getFile().toPath()), StandardCharsets.UTF_8)) : new JsonObject();
		} catch (IOException ex) {
			Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE, "Error loading '" + name + ".json': " + ex.getMessage(), ex);
		}
	}

	@Override
	public void reload() {
		load();
	}
}

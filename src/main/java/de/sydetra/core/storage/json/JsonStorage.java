/*
 * Keeps one shared registry of JsonFile objects, keyed by the file name cut at its first dot, for
 * files stored as name.json in a directory the caller gives. load registers an empty JsonFile when
 * the file is missing or empty. Otherwise it registers one built from the file's text, which a
 * task on JsonStorageThreadPool reads while load waits. unload only drops the registry entry; the
 * public delete drops it and then removes the file on disk through the private delete.
 */
package de.sydetra.core.storage.json;

import de.sydetra.core.Core;
import de.sydetra.core.logger.RLogger;
import de.sydetra.core.storage.json.exceptions.FileLoadException;
import de.sydetra.core.storage.json.utils.Validator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public abstract class JsonStorage {

	/**
	 * Shared across all callers and keyed by the name returned from Validator.checkName. Lookups,
	 * creates, loads and containment checks lock on this map.
	 */
	private static final Map<String, JsonFile> fileMap = new HashMap<>();

	/**
	 * Returns null when the name isn't registered; 'data' and 'data.json' find the same entry.
	 */
	public JsonFile get(String name) {
		name = Validator.checkName(name);
		synchronized (fileMap) {
			return fileMap.get(name);
		}
	}

	/**
	 * The containment check and the put share one lock, so of two creates of one name only the
	 * first registers.
	 */
	private static JsonFile create(String name, String path) throws FileLoadException {
		name = Validator.checkName(name);
		synchronized (fileMap) {
			if (fileMap.containsKey(name))
				throw new FileLoadException(name);
			JsonFile jsonFile = new JsonFile(name, path);
			fileMap.put(name, jsonFile);
			return jsonFile;
		}
	}

	public static JsonFile load(String name, final String path) throws FileLoadException, IOException {
		name = Validator.checkName(name);
		boolean contains;
		synchronized (fileMap) {
			contains = fileMap.containsKey(name);
		}
		if (contains)
			throw new FileLoadException(name);
		// For name 'data' and path 'files' this resolves to files/data.json, joined with the
		// platform separator.
		final File fileOnDisk = new File(path + File.separator + name + ".json");
		if (!fileOnDisk.exists()) {
			return create(name, path);
		}
		JsonFile jsonFile;
		if (fileOnDisk.length() != 0) {
			final String fileName = name;
			Callable<byte[]> readTask = new Callable<byte[]>() {
				@Override
				public byte[] call() throws Exception {
					return Files.readAllBytes(Paths.get(path + File.separator + fileName + ".json"));
				}
			};
			try {
				// get() blocks until the pool task finishes, so the caller still waits for the
				// read; the bytes are decoded as UTF-8.
				jsonFile = new JsonFile(name, path,
						new String(JsonStorageThreadPool.getPool().submit(readTask).get(), StandardCharsets.UTF_8));
			} catch (InterruptedException | ExecutionException e) {
				// An interrupted or failed read still registers a JsonFile, left empty, and is
				// reported only through the SEVERE log.
				jsonFile = new JsonFile(name, path);
				Core.getInstance().getCoreLogger().log(RLogger.Priority.SEVERE,
						"Error loading '" + name + ".json'.");
			}
		} else {
			jsonFile = new JsonFile(name, path);
		}
		synchronized (fileMap) {
			// Another load of the same name may have registered it while this one read the file.
			if (fileMap.containsKey(name))
				throw new FileLoadException(name);
			fileMap.put(name, jsonFile);
		}
		return jsonFile;
	}

	public static void unload(String name) {
		name = Validator.checkName(name);
		JsonFile file;
		synchronized (fileMap) {
			file = fileMap.remove(name);
		}
		// An unknown name is reported by printing a stack trace, not by throwing.
		if (file == null) {
			FileNotFoundException exception = new FileNotFoundException(
					"[RaysCore] The file '" + name + ".json' isn't loaded and/or doesn't exist.");
			exception.printStackTrace();
		}
	}

	public static void delete(String name) {
		name = Validator.checkName(name);
		JsonFile file;
		synchronized (fileMap) {
			file = fileMap.remove(name);
		}
		if (file == null) {
			FileNotFoundException exception = new FileNotFoundException(
					"[RaysCore] The file '" + name + ".json' isn't loaded and/or doesn't exist.");
			exception.printStackTrace();
		} else {
			// The entry is already gone from the registry here, so the private delete finds no
			// entry and removes the file at the stored path.
			delete(name, file.getPath());
		}
	}

	private static void delete(String name, String path) {
		name = Validator.checkName(name);
		boolean contains;
		synchronized (fileMap) {
			contains = fileMap.containsKey(name);
		}
		if (!contains) {
			try {
				Files.delete(Paths.get(path + File.separator + name + ".json"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			delete(name);
		}
	}
}

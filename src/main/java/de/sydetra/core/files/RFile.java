package de.sydetra.core.files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file and its loaded configuration, plus helpers for folders.
 */
public class RFile {

	private File file;
	private FileConfiguration config;

	public RFile(File file) {
		this.file = file;
		reload();
	}

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Reads the file from disk again; a missing file gives an empty configuration.
	 */
	public void reload() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	/**
	 * The files directly inside the folder, without sub folders; empty when the folder is missing.
	 */
	public static List<File> getFiles(File folder) {
		List<File> files = new ArrayList<File>();
		File[] list = folder.listFiles();
		if (list != null) {
			for (File f : list) {
				if (f.isFile()) {
					files.add(f);
				}
			}
		}
		return files;
	}

	public static void deleteFolder(File folder) {
		File[] list = folder.listFiles();
		if (list != null) {
			for (File f : list) {
				deleteFolder(f);
			}
		}
		folder.delete();
	}

	/**
	 * Copies a file or a whole folder; files and folders with one of the given names are left out
	 * at every depth.
	 */
	public static void copyFolder(File from, File to, List<String> namesToSkip) throws IOException {
		if (namesToSkip != null && namesToSkip.contains(from.getName())) {
			return;
		}
		if (from.isDirectory()) {
			to.mkdirs();
			String[] names = from.list();
			if (names != null) {
				for (String name : names) {
					copyFolder(new File(from, name), new File(to, name), namesToSkip);
				}
			}
		} else {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}

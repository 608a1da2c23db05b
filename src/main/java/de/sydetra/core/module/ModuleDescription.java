/*
 * Reads a module descriptor as UTF-8 YAML from the given stream and keeps its name and main class;
 * both are read once in the constructor and are null when the key is missing.
 */
package de.sydetra.core.module;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The content of a module.yml: "name" and "main" (the main class).
 */
public class ModuleDescription {

	private String name;
	private String mainClass;

	public ModuleDescription(InputStream stream) {
		YamlConfiguration yml = YamlConfiguration.loadConfiguration(new InputStreamReader(stream, StandardCharsets.UTF_8));
		this.name = yml.getString("name");
		this.mainClass = yml.getString("main");
	}

	public String getName() {
		return name;
	}

	public String getMainClass() {
		return mainClass;
	}
}

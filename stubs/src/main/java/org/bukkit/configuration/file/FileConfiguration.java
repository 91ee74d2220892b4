// Stand-in for the Bukkit API, not the real thing: a configuration that is saved to and loaded
// from a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {

	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public FileConfigurationOptions options() {
		return options;
	}

	/**
	 * Writes the values, and with copyDefaults the missing defaults, making the parent folders.
	 */
	public void save(File file) throws IOException {
		if (options.copyDefaults() && defaults != null) {
			for (String key : defaults.getKeys(true)) {
				if (!(defaults.get(key) instanceof MemorySection) && find(key) == null) {
					set(key, defaults.get(key));
				}
			}
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Replaces the values with the file's.
	 */
	public void load(File file) throws IOException, InvalidConfigurationException {
		try (InputStream in = new FileInputStream(file)) {
			loadFromString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	public abstract String saveToString();

	public abstract void loadFromString(String contents) throws InvalidConfigurationException;
}

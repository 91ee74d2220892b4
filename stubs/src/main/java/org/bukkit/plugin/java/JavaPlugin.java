// Stand-in for the Bukkit API, not the real thing: the base class of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private File configFile;
	private FileConfiguration newConfig;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	/**
	 * Called by the loader with the plug-in's plugin.yml, before onEnable.
	 */
	final void init(Map<String, Object> description, File pluginsFolder) {
		name = (String) description.get("name");
		dataFolder = new File(pluginsFolder, name);
		configFile = new File(dataFolder, "config.yml");
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) declared).entrySet()) {
				PluginCommand command = new PluginCommand(String.valueOf(entry.getKey()), this);
				Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
				if (usage != null) {
					command.setUsage(usage.toString());
				}
				commands.put(command.getName().toLowerCase(), command);
			}
		}
	}

	@Override
	public String getName() {
		return name;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * @return the command that plugin.yml declares under that name, or null
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	/**
	 * config.yml of the data folder, read on first use.
	 */
	public FileConfiguration getConfig() {
		if (newConfig == null) {
			reloadConfig();
		}
		return newConfig;
	}

	/**
	 * Reads config.yml afresh into a new configuration.
	 */
	public void reloadConfig() {
		newConfig = YamlConfiguration.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}
}

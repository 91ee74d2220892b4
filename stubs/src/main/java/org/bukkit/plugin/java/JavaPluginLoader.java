// Stand-in for the Bukkit API, not the real thing: loads the plug-in whose plugin.yml is on the
// class path.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {

	/**
	 * Creates the plugin.yml "main" class with its data folder "pluginsFolder/name" and its
	 * commands; it is not yet enabled.
	 */
	public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(description, pluginsFolder);
		return plugin;
	}
}

// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {

	String getName();

	File getDataFolder();

	void onEnable();
}

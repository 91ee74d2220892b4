// Stand-in for the Bukkit API, not the real thing: a section of a configuration, addressed by
// dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {

	/**
	 * The keys in file order; deep adds the dotted paths below them.
	 */
	Set<String> getKeys(boolean deep);

	/**
	 * The value at the path, else its default, else null.
	 */
	Object get(String path);

	/**
	 * Sets the value at the path, making the sections on the way; a Map becomes a section and
	 * null removes the value.
	 */
	void set(String path, Object value);

	String getString(String path);

	boolean getBoolean(String path);

	double getDouble(String path);

	/**
	 * A new list of the values as strings; an empty list where there is no list.
	 */
	List<String> getStringList(String path);

	ConfigurationSection getConfigurationSection(String path);

	void addDefault(String path, Object value);
}

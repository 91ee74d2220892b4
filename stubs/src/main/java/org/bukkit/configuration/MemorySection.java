// Stand-in for the Bukkit API, not the real thing: configuration values held in memory, in
// nested sections that keep the order of their keys.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Splits every path on a fixed '.', where Bukkit reads the separator from the root's options.
 */
public class MemorySection implements ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	/** The values that addDefault registers; kept on the root only. */
	protected MemorySection defaults;
	private final MemorySection root;
	private final String path;

	protected MemorySection() {
		this.root = this;
		this.path = "";
	}

	private MemorySection(MemorySection root, String path) {
		this.root = root;
		this.path = path;
	}

	@Override
	public Set<String> getKeys(boolean deep) {
		// Defaults never add keys here, where Bukkit adds the default section's keys when the
		// root's options copy defaults.
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + key);
				}
			}
		}
		return keys;
	}

	/**
	 * This section's own value at the path, without defaults.
	 */
	protected Object find(String path) {
		String[] parts = path.split("\\.");
		MemorySection section = this;
		for (int i = 0; i < parts.length - 1; i++) {
			Object child = section.map.get(parts[i]);
			if (!(child instanceof MemorySection)) {
				return null;
			}
			section = (MemorySection) child;
		}
		return section.map.get(parts[parts.length - 1]);
	}

	@Override
	public Object get(String path) {
		Object value = find(path);
		if (value == null && root.defaults != null) {
			value = root.defaults.find(fullPath(path));
		}
		return value;
	}

	@Override
	public void set(String path, Object value) {
		// An empty path is stored under the key "" here, where Bukkit rejects it.
		String[] parts = path.split("\\.");
		MemorySection section = this;
		for (int i = 0; i < parts.length - 1; i++) {
			Object child = section.map.get(parts[i]);
			if (!(child instanceof MemorySection)) {
				child = new MemorySection(root, section.fullPath(parts[i]));
				section.map.put(parts[i], child);
			}
			section = (MemorySection) child;
		}
		String key = parts[parts.length - 1];
		if (value instanceof Map) {
			MemorySection child = new MemorySection(root, section.fullPath(key));
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				child.set(String.valueOf(entry.getKey()), entry.getValue());
			}
			value = child;
		}
		if (value == null) {
			section.map.remove(key);
		} else {
			section.map.put(key, value);
		}
	}

	@Override
	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	@Override
	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : false;
	}

	@Override
	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	@Override
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object element : (List<?>) value) {
				if (element != null) {
					// Any non-null element is kept as its toString() here, where Bukkit keeps only
					// strings and primitive wrappers.
					list.add(element.toString());
				}
			}
		}
		return list;
	}

	@Override
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	@Override
	public void addDefault(String path, Object value) {
		if (root.defaults == null) {
			root.defaults = new MemorySection();
		}
		root.defaults.set(fullPath(path), value);
	}

	/**
	 * The values as nested maps, sections turned into maps.
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			Object value = entry.getValue();
			values.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
		}
		return values;
	}

	private String fullPath(String key) {
		return path.isEmpty() ? key : path + "." + key;
	}
}

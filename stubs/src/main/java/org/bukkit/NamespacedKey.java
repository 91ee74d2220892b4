// Stand-in for the Bukkit API, not the real thing: a key "namespace:key" of a plug-in.
package org.bukkit;

import org.bukkit.plugin.Plugin;

public final class NamespacedKey {

	private final String namespace;
	private final String key;

	/**
	 * As on a real server, the key may hold only a-z, 0-9, '.', '_', '-' and '/'.
	 */
	public NamespacedKey(Plugin plugin, String key) {
		if (!key.matches("[a-z0-9._/-]+")) {
			throw new IllegalArgumentException("Invalid key. Must be [a-z0-9/._-]: " + key);
		}
		this.namespace = plugin.getName().toLowerCase();
		this.key = key;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NamespacedKey && toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return namespace + ":" + key;
	}
}

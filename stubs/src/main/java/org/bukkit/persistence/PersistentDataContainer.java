// Stand-in for the Bukkit API, not the real thing: the tags that an item's meta keeps.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {

	<T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value);

	/**
	 * @return the value under the key, or null where there is none
	 */
	<T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type);
}

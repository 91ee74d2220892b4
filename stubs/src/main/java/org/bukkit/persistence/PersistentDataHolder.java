// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.persistence;

public interface PersistentDataHolder {

	PersistentDataContainer getPersistentDataContainer();
}

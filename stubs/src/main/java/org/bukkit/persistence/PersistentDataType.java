// Stand-in for the Bukkit API, not the real thing: the type of a value kept in a
// PersistentDataContainer.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {

	PersistentDataType<String, String> STRING = new PersistentDataType<String, String>() {
		@Override
		public Class<String> getComplexType() {
			return String.class;
		}
	};

	Class<Z> getComplexType();
}

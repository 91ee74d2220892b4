// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.inventory;

public interface Inventory {

	int getSize();

	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();

	/**
	 * Fills the slots from the array, the slots beyond it emptied.
	 */
	void setContents(ItemStack[] items);
}

// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {

	ItemStack[] getArmorContents();

	/**
	 * Sets the four armour slots from the array, the slots beyond it emptied.
	 */
	void setArmorContents(ItemStack[] items);
}

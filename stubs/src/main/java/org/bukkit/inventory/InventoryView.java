// Stand-in for the Bukkit API, not the real thing: the inventory that a player has open.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {

	public abstract Inventory getTopInventory();

	public abstract HumanEntity getPlayer();

	/**
	 * The title that the inventory was created with.
	 */
	public abstract String getTitle();
}

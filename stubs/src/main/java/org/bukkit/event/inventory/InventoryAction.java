// Stand-in for the Bukkit API, not the real thing: only the action that the stand-in's click
// raises.
package org.bukkit.event.inventory;

public enum InventoryAction {
	PICKUP_ALL
}

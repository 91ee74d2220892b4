// Stand-in for the Bukkit API, not the real thing: a click into the inventory that a player has
// open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

	private final InventoryView view;
	private final int slot;
	private final InventoryAction action;
	private boolean cancel;

	/**
	 * @param slot the slot of the view's top inventory, or a negative one for a click outside the
	 *            window
	 */
	public InventoryClickEvent(InventoryView view, int slot, InventoryAction action) {
		this.view = view;
		this.slot = slot;
		this.action = action;
	}

	public InventoryView getView() {
		return view;
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}

	public int getSlot() {
		return slot;
	}

	/**
	 * The slot's number in the whole view; the same as getSlot, as only the top inventory is
	 * clicked here.
	 */
	public int getRawSlot() {
		return slot;
	}

	/**
	 * The item in the clicked slot; null for an empty slot or a click outside the window.
	 */
	public ItemStack getCurrentItem() {
		return slot < 0 ? null : view.getTopInventory().getItem(slot);
	}

	public InventoryAction getAction() {
		return action;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}

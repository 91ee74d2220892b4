// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event implements Cancellable {

	private final Block placedBlock;
	private final ItemStack itemInHand;
	private final Player player;
	/**
	 * Fixed at construction here, where Bukkit's event lets listeners change it through setBuild.
	 */
	private final boolean canBuild;
	private boolean cancel;

	public BlockPlaceEvent(Block placedBlock, ItemStack itemInHand, Player thePlayer, boolean canBuild) {
		this.placedBlock = placedBlock;
		this.itemInHand = itemInHand;
		this.player = thePlayer;
		this.canBuild = canBuild;
	}

	public Block getBlock() {
		return placedBlock;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean canBuild() {
		return canBuild;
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

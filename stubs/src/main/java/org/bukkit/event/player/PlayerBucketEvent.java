// Stand-in for the Bukkit API, not the real thing: a player using a bucket.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public abstract class PlayerBucketEvent extends PlayerEvent implements Cancellable {

	private final Block blockClicked;
	private final Material bucket;
	private final ItemStack itemStack;
	private boolean cancel;

	/**
	 * @param itemInHand the item that the player holds afterwards
	 */
	public PlayerBucketEvent(Player who, Block blockClicked, Material bucket, ItemStack itemInHand) {
		super(who);
		this.blockClicked = blockClicked;
		this.bucket = bucket;
		this.itemStack = itemInHand;
	}

	public Block getBlockClicked() {
		return blockClicked;
	}

	public Material getBucket() {
		return bucket;
	}

	public ItemStack getItemStack() {
		return itemStack;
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

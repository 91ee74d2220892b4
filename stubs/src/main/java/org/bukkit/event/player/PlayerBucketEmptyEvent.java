// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerBucketEmptyEvent extends PlayerBucketEvent {

	public PlayerBucketEmptyEvent(Player who, Block blockClicked, Material bucket, ItemStack itemInHand) {
		super(who, blockClicked, bucket, itemInHand);
	}
}

// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.entity;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityChangeBlockEvent extends Event implements Cancellable {

	private final Entity entity;
	private final Block block;
	private final Material to;
	private boolean cancel;

	/**
	 * @param to the material that the block becomes
	 */
	public EntityChangeBlockEvent(Entity what, Block block, Material to) {
		this.entity = what;
		this.block = block;
		this.to = to;
	}

	public Entity getEntity() {
		return entity;
	}

	public Block getBlock() {
		return block;
	}

	public Material getTo() {
		return to;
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

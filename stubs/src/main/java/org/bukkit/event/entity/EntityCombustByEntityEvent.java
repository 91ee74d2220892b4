// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityCombustByEntityEvent extends Event implements Cancellable {

	private final Entity combuster;
	private final Entity entity;
	private final int duration;
	private boolean cancel;

	/**
	 * @param combuster the entity that sets the fire
	 * @param combustee the entity that burns
	 */
	public EntityCombustByEntityEvent(Entity combuster, Entity combustee, int duration) {
		this.combuster = combuster;
		this.entity = combustee;
		this.duration = duration;
	}

	public Entity getCombuster() {
		return combuster;
	}

	/**
	 * The entity that burns.
	 */
	public Entity getEntity() {
		return entity;
	}

	public int getDuration() {
		return duration;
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

// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event implements Cancellable {

	private final Entity damager;
	private final Entity entity;
	/**
	 * Fixed here, where Bukkit's event lets listeners change the damage through setDamage.
	 */
	private final double damage;
	private boolean cancel;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, double damage) {
		this.damager = damager;
		this.entity = damagee;
		this.damage = damage;
	}

	public Entity getDamager() {
		return damager;
	}

	/**
	 * The entity that is hit.
	 */
	public Entity getEntity() {
		return entity;
	}

	public double getDamage() {
		return damage;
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

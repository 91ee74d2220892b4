// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {

	private final Entity entity;
	private final FishHook hookEntity;
	private final State state;
	private int exp;
	private boolean cancel;

	/**
	 * @param entity the entity caught, or null
	 */
	public PlayerFishEvent(Player player, Entity entity, FishHook hookEntity, State state) {
		super(player);
		this.entity = entity;
		this.hookEntity = hookEntity;
		this.state = state;
	}

	public Entity getCaught() {
		return entity;
	}

	public FishHook getHook() {
		return hookEntity;
	}

	public State getState() {
		return state;
	}

	/**
	 * Always 0 here; Bukkit's event also has setExpToDrop.
	 */
	public int getExpToDrop() {
		return exp;
	}

	@Override
	public boolean isCancelled() {
		return cancel;
	}

	@Override
	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	/**
	 * Bukkit's State has more values.
	 */
	public enum State {
		CAUGHT_ENTITY
	}
}

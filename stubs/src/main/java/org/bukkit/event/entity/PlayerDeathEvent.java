// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends Event {

	private final Player player;
	private final List<ItemStack> drops;
	/**
	 * These values stay as constructed, where Bukkit's event has setters such as setDroppedExp,
	 * setNewLevel and setDeathMessage.
	 */
	private final int droppedExp;
	private final int newExp;
	private final int newTotalExp;
	private final int newLevel;
	private final String deathMessage;
	private boolean keepInventory;
	private boolean keepLevel;

	/**
	 * @param deathMessage the message shown, or null
	 */
	public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, int newExp, int newTotalExp, int newLevel, String deathMessage) {
		this.player = player;
		this.drops = drops;
		this.droppedExp = droppedExp;
		this.newExp = newExp;
		this.newTotalExp = newTotalExp;
		this.newLevel = newLevel;
		this.deathMessage = deathMessage;
	}

	public Player getEntity() {
		return player;
	}

	public List<ItemStack> getDrops() {
		return drops;
	}

	public int getDroppedExp() {
		return droppedExp;
	}

	public int getNewExp() {
		return newExp;
	}

	public int getNewTotalExp() {
		return newTotalExp;
	}

	public int getNewLevel() {
		return newLevel;
	}

	public String getDeathMessage() {
		return deathMessage;
	}

	public boolean getKeepInventory() {
		return keepInventory;
	}

	public void setKeepInventory(boolean keepInventory) {
		this.keepInventory = keepInventory;
	}

	public boolean getKeepLevel() {
		return keepLevel;
	}

	public void setKeepLevel(boolean keepLevel) {
		this.keepLevel = keepLevel;
	}
}

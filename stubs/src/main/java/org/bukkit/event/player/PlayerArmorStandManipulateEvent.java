// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {

	private final ItemStack playerItem;
	private final ItemStack armorStandItem;

	/**
	 * An empty hand or slot is an AIR stack.
	 */
	public PlayerArmorStandManipulateEvent(Player who, ArmorStand clickedEntity, ItemStack playerItem, ItemStack armorStandItem) {
		super(who, clickedEntity);
		this.playerItem = playerItem;
		this.armorStandItem = armorStandItem;
	}

	@Override
	public ArmorStand getRightClicked() {
		return (ArmorStand) clickedEntity;
	}

	public ItemStack getPlayerItem() {
		return playerItem;
	}

	public ItemStack getArmorStandItem() {
		return armorStandItem;
	}
}

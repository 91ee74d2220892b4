// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	private final Location respawnLocation;
	private final boolean isBedSpawn;

	public PlayerRespawnEvent(Player player, Location respawnLocation, boolean isBedSpawn) {
		super(player);
		this.respawnLocation = respawnLocation;
		this.isBedSpawn = isBedSpawn;
	}

	/**
	 * Fixed here; Bukkit's event also has setRespawnLocation.
	 */
	public Location getRespawnLocation() {
		return respawnLocation;
	}

	public boolean isBedSpawn() {
		return isBedSpawn;
	}
}

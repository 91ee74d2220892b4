// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.event.player;

import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;

public class PlayerEggThrowEvent extends PlayerEvent {

	private final Egg egg;

	public PlayerEggThrowEvent(Player player, Egg egg) {
		super(player);
		this.egg = egg;
	}

	public Egg getEgg() {
		return egg;
	}
}

// Stand-in for the Bukkit API, not the real thing: a player about to pass a portal. It has its
// own handlers, apart from those of PlayerTeleportEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerPortalEvent extends PlayerTeleportEvent {

	public PlayerPortalEvent(Player player, Location from, Location to, TeleportCause cause) {
		super(player, from, to, cause);
	}
}

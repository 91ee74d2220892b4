// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	Location getLocation();

	World getWorld();

	EntityType getType();
}

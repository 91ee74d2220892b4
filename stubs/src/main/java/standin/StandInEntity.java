// Stand-in for a Bukkit server's non-player entities, not the real thing: one class serves as a
// dropped item, an egg, a fishing hook or an armour stand, by its type.
package standin;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Egg;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FishHook;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInEntity implements Item, Egg, FishHook, ArmorStand {

	private final EntityType type;
	private final Location location;
	private final ItemStack itemStack;

	/**
	 * @param itemStack the stack of a dropped item, else null
	 */
	public StandInEntity(EntityType type, Location location, ItemStack itemStack) {
		this.type = type;
		this.location = location;
		this.itemStack = itemStack;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public EntityType getType() {
		return type;
	}

	@Override
	public ItemStack getItemStack() {
		return itemStack;
	}
}

// Stand-in for a Bukkit server's world, not the real thing: it keeps the type of each block that
// was set and holds air elsewhere.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInWorld implements World {

	private final String name;
	private final Map<String, Material> types = new HashMap<String, Material>();

	public StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Block getBlockAt(Location location) {
		return new StandInBlock(this, (int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
				(int) Math.floor(location.getZ()));
	}

	Material getType(String position) {
		Material type = types.get(position);
		return type == null ? Material.AIR : type;
	}

	void setType(String position, Material type) {
		types.put(position, type);
	}
}

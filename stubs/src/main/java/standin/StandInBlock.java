// Stand-in for a Bukkit server's block, not the real thing: a position in a stand-in world.
package standin;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;

public class StandInBlock implements Block {

	private final StandInWorld world;
	private final int x;
	private final int y;
	private final int z;

	public StandInBlock(StandInWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public World getWorld() {
		return world;
	}

	@Override
	public int getX() {
		return x;
	}

	@Override
	public int getY() {
		return y;
	}

	@Override
	public int getZ() {
		return z;
	}

	@Override
	public Material getType() {
		return world.getType(x + "," + y + "," + z);
	}

	@Override
	public void setType(Material type) {
		world.setType(x + "," + y + "," + z, type);
	}
}

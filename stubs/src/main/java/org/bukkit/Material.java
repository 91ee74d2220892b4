// Stand-in for the Bukkit API, not the real thing: only the materials that the plug-in, the
// stand-in and the tests name.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, BUCKET, WATER_BUCKET, DIAMOND_SWORD, BOOK, GLOWSTONE_DUST, REDSTONE,
	GOLD_NUGGET, BARRIER, GRAY_STAINED_GLASS_PANE
}

// Stand-in for the Bukkit API, not the real thing: only the actions that the tests name.
package org.bukkit.event.block;

public enum Action {
	RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR
}

// Stand-in for the Bukkit API, not the real thing: only the types that the stand-in and the
// tests name.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, DROPPED_ITEM, EGG, FISHING_HOOK, ARMOR_STAND, VILLAGER
}

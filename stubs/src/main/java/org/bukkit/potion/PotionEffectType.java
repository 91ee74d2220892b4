// Stand-in for the Bukkit API, not the real thing: only the type that the tests name.
package org.bukkit.potion;

public abstract class PotionEffectType {

	public static final PotionEffectType SPEED = new PotionEffectType() {
	};
}

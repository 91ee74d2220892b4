// Stand-in for the Bukkit API, not the real thing.
package org.bukkit.entity;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Declares far fewer methods than Bukkit's Player interface.
 */
public interface Player extends HumanEntity, CommandSender {

	UUID getUniqueId();

	boolean isOnline();

	boolean teleport(Location location);

	double getHealth();

	/**
	 * @throws IllegalArgumentException for health below 0 or above the max health
	 */
	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double health);

	Collection<PotionEffect> getActivePotionEffects();

	boolean addPotionEffect(PotionEffect effect);

	void removePotionEffect(PotionEffectType type);

	float getExp();

	void setExp(float exp);

	int getLevel();

	void setLevel(int level);

	boolean getAllowFlight();

	void setAllowFlight(boolean flight);

	boolean isFlying();

	void setFlying(boolean value);

	float getFlySpeed();

	void setFlySpeed(float value);

	float getWalkSpeed();

	void setWalkSpeed(float value);

	int getFoodLevel();

	void setFoodLevel(int value);

	void updateInventory();
}

/*
 * Snapshots a player's inventory, health, potion effects, location, experience, game mode, flight,
 * speeds and food level when built. killValues then resets the player to a blank state, and
 * restore writes the snapshot back. ModeHandler builds one when a player enters a mode and calls
 * restore when they leave.
 */
package LorvaTor;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class PlayerSettings {

	// saved original values
	private String uuid;
	/**
	 * Used only by killValues; restore looks the player up again by UUID.
	 */
	private Player player;

	private ItemStack[] inventoryContent;
	private ItemStack[] inventoryArmorContent;

	private double health;
	private double maxHealth;
	private Collection<PotionEffect> potionEffects;
	private Location location;
	private float exp;
	private int level;
	private GameMode gameMode;
	private boolean allowFlight;
	private boolean flying;
	private float flySpeed;
	private float walkSpeed;
	private int foodLevel;

	public PlayerSettings(Player player) {
		this.player = player;
		uuid = player.getUniqueId().toString();

		inventoryContent = player.getInventory().getContents();
		inventoryArmorContent = player.getInventory().getArmorContents();

		health = player.getHealth();
		maxHealth = player.getMaxHealth();
		potionEffects = player.getActivePotionEffects();

		location = player.getLocation();

		exp = player.getExp();
		level = player.getLevel();

		gameMode = player.getGameMode();
		allowFlight = player.getAllowFlight();
		flying = player.isFlying();
		flySpeed = player.getFlySpeed();
		walkSpeed = player.getWalkSpeed();

		foodLevel = player.getFoodLevel();
	}

	public void killValues() {
		player.setExp(0.0F);
		player.setLevel(0);

		player.setFoodLevel(20);

		// Only effects that were active when the snapshot was taken are removed.
		for (PotionEffect effect : potionEffects) {
			player.removePotionEffect(effect.getType());
		}

		// Max health is set first because Bukkit rejects health above the current maximum; with
		// max at 10, setting health to 20 first would throw.
		player.setMaxHealth(20D);
		player.setHealth(20D);
		
		player.getInventory().setArmorContents(new ItemStack[0]);
		player.getInventory().setContents(new ItemStack[0]);
		
	}

	public void restore() {
		Player player = Bukkit.getPlayer(UUID.fromString(uuid));
		// Returns without applying anything when the player is offline, yet ModeHandler still
		// discards this snapshot afterwards.
		if (player == null) {
			return;
		}
		if (!player.isOnline()) {
			return;
		}

		player.getInventory().setContents(inventoryContent);
		player.getInventory().setArmorContents(inventoryArmorContent);

		// Same ordering as in killValues: a saved health of 30 with a max of 40 only fits once the
		// max is raised from 20.
		player.setMaxHealth(maxHealth);
		player.setHealth(health);
		for (PotionEffect effect : potionEffects) {
			player.addPotionEffect(effect);
		}

		player.teleport(location);

		player.setExp(exp);
		player.setLevel(level);

		player.setGameMode(gameMode);
		player.setAllowFlight(allowFlight);
		player.setFlying(flying);

		player.setFlySpeed(flySpeed);
		player.setWalkSpeed(walkSpeed);

		player.setFoodLevel(foodLevel);

		player.updateInventory();

	}
}

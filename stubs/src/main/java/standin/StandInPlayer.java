// Stand-in for a Bukkit server's player, not the real thing: its state changes when set, and what
// it is sent or opens is kept and printed on the console.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class StandInPlayer implements Player {

	/** Every message sent to this player, in order. */
	public final List<String> messages = new ArrayList<String>();

	private final String name;
	private final UUID uuid;
	private boolean op;
	private boolean online = true;
	private final StandInInventory inventory = new StandInInventory(36, "Inventory");
	private InventoryView openView;
	private double health = 20;
	private double maxHealth = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private Location location;
	private float exp;
	private int level;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	private boolean flying;
	private float flySpeed = 0.1F;
	private float walkSpeed = 0.2F;
	private int foodLevel = 20;

	/**
	 * A player of an offline-mode server: its UUID follows from its name.
	 */
	public StandInPlayer(String name, Location location) {
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
		this.location = location;
	}

	/**
	 * An op holds every permission, anyone else none.
	 */
	public void setOp(boolean value) {
		this.op = value;
	}

	void setOnline(boolean value) {
		this.online = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String permission) {
		// Any name gives the op flag; Bukkit also grants permissions that default to true for all.
		return op;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public boolean isOnline() {
		return online;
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
		return EntityType.PLAYER;
	}

	@Override
	public boolean teleport(Location location) {
		// Always true and calls no PlayerTeleportEvent; in Bukkit a cancelled one makes this
		// return false.
		this.location = location;
		return true;
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public InventoryView getOpenInventory() {
		// With nothing open, Bukkit's top inventory is the crafting grid; here it is the player's
		// own.
		return openView != null ? openView : view(inventory, "Crafting");
	}

	/**
	 * Opens the inventory under the title it was created with, and prints the title and every
	 * slot that holds an item other than a glass pane.
	 */
	@Override
	public InventoryView openInventory(Inventory inventory) {
		// No InventoryOpenEvent is called; in Bukkit a cancelled one gives null and opens nothing.
		openView = view(inventory, ((StandInInventory) inventory).getTitle());
		System.out.println("[" + name + "] opens: " + ChatColor.stripColor(openView.getTitle()));
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item == null || item.getType().name().endsWith("STAINED_GLASS_PANE")) {
				continue;
			}
			ItemMeta meta = item.getItemMeta();
			System.out.println("  " + slot + " " + item.getType() + " " + ChatColor.stripColor(meta.getDisplayName()));
			if (meta.getLore() != null) {
				for (String line : meta.getLore()) {
					System.out.println("      " + ChatColor.stripColor(line));
				}
			}
		}
		return openView;
	}

	@Override
	public void closeInventory() {
		// No InventoryCloseEvent is called, unlike Bukkit.
		openView = null;
		System.out.println("[" + name + "] closes the inventory");
	}

	private InventoryView view(final Inventory top, final String title) {
		return new InventoryView() {
			@Override
			public Inventory getTopInventory() {
				return top;
			}

			@Override
			public HumanEntity getPlayer() {
				return StandInPlayer.this;
			}

			@Override
			public String getTitle() {
				return title;
			}
		};
	}

	@Override
	public GameMode getGameMode() {
		return gameMode;
	}

	/**
	 * As in the game, creative and spectator allow flight and the other modes take it away;
	 * spectators always fly.
	 */
	@Override
	public void setGameMode(GameMode mode) {
		this.gameMode = mode;
		this.allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
		this.flying = mode == GameMode.SPECTATOR || (allowFlight && flying);
	}

	@Override
	public double getHealth() {
		return health;
	}

	@Override
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", but is " + health);
		}
		this.health = health;
	}

	@Override
	public double getMaxHealth() {
		return maxHealth;
	}

	@Override
	public void setMaxHealth(double health) {
		this.maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	@Override
	public boolean addPotionEffect(PotionEffect effect) {
		// Always replaces and returns true; Bukkit returns false and keeps the old effect while
		// one of that type is active.
		effects.put(effect.getType(), effect);
		return true;
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	@Override
	public float getExp() {
		return exp;
	}

	@Override
	public void setExp(float exp) {
		this.exp = exp;
	}

	@Override
	public int getLevel() {
		return level;
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	@Override
	public boolean getAllowFlight() {
		return allowFlight;
	}

	@Override
	public void setAllowFlight(boolean flight) {
		this.allowFlight = flight;
		if (!flight) {
			this.flying = false;
		}
	}

	@Override
	public boolean isFlying() {
		return flying;
	}

	@Override
	public void setFlying(boolean value) {
		if (value && !allowFlight) {
			throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
		}
		this.flying = value;
	}

	@Override
	public float getFlySpeed() {
		return flySpeed;
	}

	@Override
	public void setFlySpeed(float value) {
		// Any value is kept, here and in setWalkSpeed; Bukkit throws IllegalArgumentException
		// outside -1 to 1.
		this.flySpeed = value;
	}

	@Override
	public float getWalkSpeed() {
		return walkSpeed;
	}

	@Override
	public void setWalkSpeed(float value) {
		this.walkSpeed = value;
	}

	@Override
	public int getFoodLevel() {
		return foodLevel;
	}

	@Override
	public void setFoodLevel(int value) {
		this.foodLevel = value;
	}

	@Override
	public void updateInventory() {
	}
}

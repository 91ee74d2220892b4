/*
 * Registers defaults in the plugin's config for the prefix, chat and inventory texts, per-event
 * log templates and one mode. It writes them to disk on first construction and rereads the file,
 * then caches the values in this object. UI texts are colour-translated when cached, and %prefix%
 * is substituted only when getMessage is called. Event templates are kept raw. Each direct child
 * of ModeSystem becomes a Mode. Callers read messages through getMessage and modes through
 * getModeList, and a reload swaps in a whole new instance rather than changing this one.
 */
package LorvaTor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;

/**
 * Each instance is a snapshot filled once in the constructor, and nothing here changes its maps or
 * list afterwards.
 */
public class Configuration {

	/**
	 * Keys come in two forms. UI texts use short keys such as "Started" or "Inventory.Next", while
	 * event templates keep the "Messages." part, such as "Messages.BlockBreakEvent". Callers must
	 * use the matching form.
	 */
	private Map<String, String> messages = new HashMap<String, String>();
	/**
	 * Filled in the order getKeys returns the ModeSystem children. That order matters because
	 * Commands uses the last mode the player has permission for.
	 */
	private List<Mode> modeList = new ArrayList<Mode>();
	/**
	 * Already colour-translated. It is inserted wherever a cached text contains %prefix%.
	 */
	private String prefix;
	
	/**
	 * When reload is true, the save step is skipped, so a reload reads the file as it stands
	 * without writing anything back. At first construction (false), the defaults are written out.
	 */
	public Configuration(boolean reload) {
		// With copyDefaults enabled, saving writes every default whose key is missing from the
		// file into it. Existing values in the file are left as they are.
		Main.getInstance().getConfig().options().copyDefaults(true);
		Main.getInstance().getConfig().addDefault("Prefix", "&7[&cAdminMode&7] ");
		
		// These texts start with %prefix%, which is left in place here and replaced by getMessage
		// each time a message is fetched.
		Main.getInstance().getConfig().addDefault("Messages.Started", "%prefix%&9AdminMode has been started.");
		Main.getInstance().getConfig().addDefault("Messages.Stopped", "%prefix%&9AdminMode has been stopped.");
		Main.getInstance().getConfig().addDefault("Messages.NoPermission", "%prefix%&cYou don't have enough Permissions to perform this Command!");
		Main.getInstance().getConfig().addDefault("Messages.ViewCommand", "%prefix%&7/lorvaTor &eview <playerName> &8| &7View Player Logs");
		Main.getInstance().getConfig().addDefault("Messages.ReloadCommand", "%prefix%&7/lorvaTor &ereload &8| &7Reload configuration");
		Main.getInstance().getConfig().addDefault("Messages.Reloaded", "%prefix%&aConfiguration reloaded.");
		
		// Inventory labels and titles carry no %prefix%, so the replace in getMessage leaves them
		// unchanged.
		Main.getInstance().getConfig().addDefault("Messages.Inventory.Next", "&aNext");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.Before", "&cBefore");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.Close", "&cClose");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.SwitchEvent", "&7Switch &8(&5Event&8)");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.SwitchTime", "&7Switch &8(&5Time&8)");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.OverviewDateName", "LorvaTor - Date-View");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.OverviewName", "LorvaTor - Overview");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.TimeName", "LorvaTor - Time-View");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.EventName", "LorvaTor - Event-View");
		// The %convertedTime% and %eventName% placeholders are not filled anywhere in this class.
		// They reach callers still inside the cached string.
		Main.getInstance().getConfig().addDefault("Messages.Inventory.TimeReplacer", "&7Time&8: &6%convertedTime% &7o'Clock");
		Main.getInstance().getConfig().addDefault("Messages.Inventory.EventReplacer", "&7Event&8: &b%eventName%");
		
		// These keys sit under ModeSystem.Default, so the loop at the end of the constructor
		// creates a mode named Default even when the file defines no other mode.
		Main.getInstance().getConfig().addDefault("ModeSystem.Default.RequiredPermission", "adminmode.default");
		Main.getInstance().getConfig().addDefault("ModeSystem.Default.Fly", true);
		Main.getInstance().getConfig().addDefault("ModeSystem.Default.GameMode", "CREATIVE");
		Main.getInstance().getConfig().addDefault("ModeSystem.Default.FlySpeed", 0.1);
		Main.getInstance().getConfig().addDefault("ModeSystem.Default.WalkSpeed", 0.2);
		// Start and stop commands are string lists containing a %player% placeholder, which
		// nothing in this class replaces.
		Main.getInstance().getConfig().addDefault("ModeSystem.Default.StartCommands", Arrays.asList("#addPermission %player% permission.*"));
		Main.getInstance().getConfig().addDefault("ModeSystem.Default.StopCommands", Arrays.asList("#removePermission %player% permission.*"));
		
		// Event templates use placeholders such as %player%, %action% and %cancelled%. They
		// contain no '&' codes and are cached without colour translation.
		Main.getInstance().getConfig().addDefault("Messages.PlayerInteractEvent", "Player: %player% Action: %action% ItemInHand: %itemType% InteractedBlock: %blockLocation% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerFishEvent", "Player: %player% Caught-Type: %caughtType% ExpToDrop: %expToDrop% FishState: %fishState% HookBlock: %hookLocation% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerPortalEvent", "Player: %player% Portal-Cause: %portalCause% FromBlock: %fromLocation% ToBlock: %toLocation%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerRespawnEvent", "Player: %player% Is-Bed-Spawn: %isBedSpawn% RespawnBlock: %respawnLocation%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerTeleportEvent", "Player: %player% Teleport-Cause: %teleportCause% FromBlock: %fromLocation% ToBlock: %toLocation% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerDeathEvent", "Player: %player% Death-Message: %deathMessage% Keep-Inventory: %isKeepInventory% Keep-Level: %isKeepLevel% New-Exp: %newExp% New-Level: %newLevel% New-Total-Exp: %newTotalExp% Dropped-Exp: %droppedExp% Dropped-Items: %droppedItems%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerChatEvent", "Player: %player% Chat-Message: %chatMessage% Message-Receiver: %messageReceiver% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerBucketEmptyEvent", "Player: %player% InteractedBlock: %blockLocation% Bucket-Type: %bucketType% ItemStack-Type: %itemStackType% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerBucketFillEvent", "Player: %player% InteractedBlock: %blockLocation% Bucket-Type: %bucketType% ItemStack-Type: %itemStackType% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerCommandPreprocessEvent", "Player: %player% Command-Message: %commandMessage% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerDropItemEvent", "Player: %player% Item-Display-Name: %itemDisplayName% Item-Amount: %itemAmount% Item-Data: %itemData% Item-Type: %itemType% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerEggThrowEvent", "Player: %player% Egg-Block: %eggLocation% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerInteractEntityEvent", "Player: %player% Entity-Block: %entityLocation% Entity-Name: %entityName% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerPickupItemEvent", "Player: %player% Item-Display-Name: %itemDisplayName% Item-Amount: %itemAmount% Item-Data: %itemData% Item-Type: %itemType% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.PlayerArmorStandManipulateEvent", "Player: %player% ArmorStand-Block: %armorStandLocation% ArmorStand-Item-Display-Name: %armorStandItemDisplayName% ArmorStand-Item-Amount: %armorStandItemAmount% ArmorStand-Item-Data: %armorStandItemData% ArmorStand-Item-Type: %armorStandItemType% Player-Item-Display-Name: %playerItemDisplayName% Player-Item-Amount: %playerItemAmount% Player-Item-Data %playerItemData% Player-Item-Type: %playerItemType% Cancelled: %cancelled%");

		// The chat, block, entity and inventory templates follow the same pattern: raw strings
		// cached under their full "Messages." key.
		Main.getInstance().getConfig().addDefault("Messages.AsyncPlayerChatEvent", "Player: %player% Chat-Message: %chatMessage% Message-Receiver: %messageReceiver% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.BlockBreakEvent", "Player: %player% Break-Block: %blockLocation% Block-Type: %blockType% Drop-Items: %dropItems% Exp-To-Drop: %expToDrop% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.BlockPlaceEvent", "Player: %player% Place-Block: %blockLocation% Block-Type: %blockType% Item-Type: %itemType% Can-Build: %canBuild% Cancelled: %cancelled%");
		
		Main.getInstance().getConfig().addDefault("Messages.EntityChangeBlockEvent", "Player: %player% Changed-Block: %blockLocation% Changed-Type: %changedType% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.EntityDamageByEntityEvent", "Player: %player% Player-Name: %playerName% Damage: %damage% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.EntityCombustByEntityEvent", "Player: %player% Player-Name: %playerName% Duration: %duration% Cancelled: %cancelled%");
		
		Main.getInstance().getConfig().addDefault("Messages.InventoryClickEvent", "Player: %player% Item-Display-Name: %itemDisplayName% Item-Amount: %itemAmount% Item-Data: %itemData% Item-Type: %itemType% Inventory-Title: %inventoryTitle% Action-Name: %actionName% Cancelled: %cancelled%");
		Main.getInstance().getConfig().addDefault("Messages.InventoryCreativeEvent", "Player: %player% Item-Display-Name: %itemDisplayName% Item-Amount: %itemAmount% Item-Data: %itemData% Item-Type: %itemType% Inventory-Title: %inventoryTitle% Action-Name: %actionName% Cancelled: %cancelled%");
		
		// Saving only at first construction means a missing key is restored into the file on
		// startup, but not on reload.
		if(!reload)
			Main.getInstance().saveConfig();
		
		// Rereads the file from disk so that edits made to it since startup are what gets cached.
		// At startup this runs after the save, so it reads the defaults that were just written.
		Main.getInstance().reloadConfig();
		// translateAlternateColorCodes turns each '&' followed by a colour code into Minecraft's
		// section-sign code. For example, "&7[&cAdminMode&7] " becomes a gray bracket, red
		// AdminMode and gray closing bracket.
		prefix = ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Prefix"));
		// Both the text and the prefix are translated before they are combined.
		// "%prefix%&9AdminMode has been started." is therefore cached with &9 converted, and
		// getMessage later inserts the already-coloured prefix in front.
		messages.put("Started", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Started")));
		messages.put("Stopped", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Stopped")));
		messages.put("NoPermission", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.NoPermission")));
		messages.put("ViewCommand", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ViewCommand")));
		messages.put("ReloadCommand", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.ReloadCommand")));
		messages.put("Reloaded", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Reloaded")));
		
		// Stored without the "Messages." part of the config path, so callers ask for
		// "Inventory.Next" rather than "Messages.Inventory.Next".
		messages.put("Inventory.Next", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.Next")));
		messages.put("Inventory.Before", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.Before")));
		messages.put("Inventory.Close", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.Close")));
		messages.put("Inventory.SwitchEvent", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.SwitchEvent")));
		messages.put("Inventory.SwitchTime", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.SwitchTime")));
		messages.put("Inventory.OverviewDateName", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.OverviewDateName")));
		messages.put("Inventory.OverviewName", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.OverviewName")));
		messages.put("Inventory.TimeName", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.TimeName")));
		messages.put("Inventory.EventName", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.EventName")));
		messages.put("Inventory.TimeReplacer", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.TimeReplacer")));
		messages.put("Inventory.EventReplacer", ChatColor.translateAlternateColorCodes('&', Main.getInstance().getConfig().getString("Messages.Inventory.EventReplacer")));
		
		// Cached under the full config path and left untranslated, so any '&' in a customised
		// template stays a literal character.
		messages.put("Messages.PlayerInteractEvent", Main.getInstance().getConfig().getString("Messages.PlayerInteractEvent"));
		messages.put("Messages.PlayerFishEvent", Main.getInstance().getConfig().getString("Messages.PlayerFishEvent"));
		messages.put("Messages.PlayerPortalEvent", Main.getInstance().getConfig().getString("Messages.PlayerPortalEvent"));
		messages.put("Messages.PlayerRespawnEvent", Main.getInstance().getConfig().getString("Messages.PlayerRespawnEvent"));
		messages.put("Messages.PlayerTeleportEvent", Main.getInstance().getConfig().getString("Messages.PlayerTeleportEvent"));
		messages.put("Messages.PlayerDeathEvent", Main.getInstance().getConfig().getString("Messages.PlayerDeathEvent"));
		messages.put("Messages.PlayerChatEvent", Main.getInstance().getConfig().getString("Messages.PlayerChatEvent"));
		messages.put("Messages.PlayerBucketEmptyEvent", Main.getInstance().getConfig().getString("Messages.PlayerBucketEmptyEvent"));
		messages.put("Messages.PlayerBucketFillEvent", Main.getInstance().getConfig().getString("Messages.PlayerBucketFillEvent"));
		messages.put("Messages.PlayerCommandPreprocessEvent", Main.getInstance().getConfig().getString("Messages.PlayerCommandPreprocessEvent"));
		messages.put("Messages.PlayerDropItemEvent", Main.getInstance().getConfig().getString("Messages.PlayerDropItemEvent"));
		messages.put("Messages.PlayerEggThrowEvent", Main.getInstance().getConfig().getString("Messages.PlayerEggThrowEvent"));
		messages.put("Messages.PlayerInteractEntityEvent", Main.getInstance().getConfig().getString("Messages.PlayerInteractEntityEvent"));
		messages.put("Messages.PlayerPickupItemEvent", Main.getInstance().getConfig().getString("Messages.PlayerPickupItemEvent"));
		messages.put("Messages.PlayerArmorStandManipulateEvent", Main.getInstance().getConfig().getString("Messages.PlayerArmorStandManipulateEvent"));
		
		messages.put("Messages.AsyncPlayerChatEvent", Main.getInstance().getConfig().getString("Messages.AsyncPlayerChatEvent"));
		messages.put("Messages.BlockBreakEvent", Main.getInstance().getConfig().getString("Messages.BlockBreakEvent"));
		messages.put("Messages.BlockPlaceEvent", Main.getInstance().getConfig().getString("Messages.BlockPlaceEvent"));
		
		messages.put("Messages.EntityChangeBlockEvent", Main.getInstance().getConfig().getString("Messages.EntityChangeBlockEvent"));
		messages.put("Messages.EntityDamageByEntityEvent", Main.getInstance().getConfig().getString("Messages.EntityDamageByEntityEvent"));
		messages.put("Messages.EntityCombustByEntityEvent", Main.getInstance().getConfig().getString("Messages.EntityCombustByEntityEvent"));
		
		messages.put("Messages.InventoryClickEvent", Main.getInstance().getConfig().getString("Messages.InventoryClickEvent"));
		messages.put("Messages.InventoryCreativeEvent", Main.getInstance().getConfig().getString("Messages.InventoryCreativeEvent"));
		
		// getKeys(false) returns only the direct children of ModeSystem, such as Default, not
		// nested keys like Default.Fly. Each child name is handed to Mode to build one entry.
		for(String name: Main.getInstance().getConfig().getConfigurationSection("ModeSystem").getKeys(false)) {
			Mode mode = new Mode(name);
			modeList.add(mode);
		}
	}

	/**
	 * The path must be a key stored by the constructor. For any other key, get returns null and
	 * the replace call throws NullPointerException. Each call scans the cached text and inserts
	 * the prefix anew.
	 */
	public String getMessage(String path) {
		return messages.get(path).replace("%prefix%", prefix);
	}
	
	/**
	 * Returns the list field itself, so callers iterate this instance's modes directly.
	 */
	public List<Mode> getModeList() {
		return modeList;
	}
}

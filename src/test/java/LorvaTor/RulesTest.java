/*
 * Checks the rules the jobs depend on: which mode section is chosen, how start and stop commands
 * are filtered, who gets replies, what is logged for absent or non-player values, and how the log
 * menus page through dates and entries. Each test gets a fresh server and folder from
 * PluginTestBase. configure rewrites config.yml and enables the plugin again before any player is
 * made, so the changed values are in force from the first command.
 */
package LorvaTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;
import standin.StandInPlayer;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
class RulesTest extends PluginTestBase {

	@Test
	void theLastModeWhosePermissionIsHeldIsUsed() throws Exception {
		// Builder is added after Default, and an op holds both permissions. The checks expect
		// Builder's values, so the last matching section wins.
		configure("ModeSystem.Builder.RequiredPermission", "adminmode.builder", "ModeSystem.Builder.GameMode", "ADVENTURE",
				"ModeSystem.Builder.FlySpeed", 0.5, "ModeSystem.Builder.WalkSpeed", 0.6, "ModeSystem.Builder.Fly", true);
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		assertEquals(GameMode.ADVENTURE, admin.getGameMode());
		assertEquals(0.5F, admin.getFlySpeed());
		assertTrue(admin.getAllowFlight() && admin.isFlying());
		// Only the chosen section, Builder, is copied into the log; Default is left out.
		assertEquals("[Builder]", log("Admin").getConfigurationSection("UsedModeSystem").getKeys(false).toString());

		StandInPlayer bob = server.player("Bob");
		server.command(bob, "/adminmode");
		// Bob isn't an op, so he is refused, his game mode stays SURVIVAL and no log is written
		// for him.
		assertEquals(Arrays.asList("[AdminMode] You don't have enough Permissions to perform this Command!"), messages(bob));
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		assertTrue(logFiles("Bob").isEmpty());
	}

	@Test
	void commandsStartingWithHashAreSkippedAndPlayerIsReplaced() throws Exception {
		// These lists replace the defaults: entries starting with '#' must be dropped, and
		// %player% must be replaced with the name.
		configure("ModeSystem.Default.StartCommands", Arrays.asList("#op %player%", "say %player% in"),
				"ModeSystem.Default.StopCommands", Arrays.asList("say %player% out", "#deop %player%"));
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		// dispatched records only commands sent by the console, so this shows that the start list
		// runs as the console.
		assertEquals(Arrays.asList("say Admin in"), dispatched);
		server.command(admin, "/adminmode");
		assertEquals(Arrays.asList("say Admin in", "say Admin out"), dispatched);
	}

	@Test
	void aSenderThatIsNoPlayerGetsNoReply() {
		List<String> replies = new ArrayList<>();
		// This sender holds every permission but isn't a Player; neither command may send it
		// anything.
		CommandSender sender = new CommandSender() {
			@Override
			public String getName() {
				return "Remote";
			}

			@Override
			public void sendMessage(String message) {
				replies.add(message);
			}

			@Override
			public boolean hasPermission(String name) {
				return true;
			}
		};
		server.dispatchCommand(sender, "lorvator");
		server.dispatchCommand(sender, "adminmode");
		assertTrue(replies.isEmpty(), replies.toString());
	}

	@Test
	void absentValuesLogAsNotAvailableOrZero() throws Exception {
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		Location at = new Location(server.world, 0, 0, 0);
		// Both the item and the block are null, so every field of each logs as N/A.
		server.callEvent(new PlayerInteractEvent(admin, Action.LEFT_CLICK_AIR, null, null));
		// No item is behind this click, so its numbers log as 0 and its text fields as N/A.
		server.click(admin, -999);
		// A null death message logs as N/A; Keep-Inventory is true because Admin is in a mode.
		server.callEvent(new PlayerDeathEvent(admin, new ArrayList<ItemStack>(), 0, 0, 0, 0, null));
		// Only the destination is null: the source block is logged in full and the destination as
		// N/A.
		server.callEvent(new PlayerPortalEvent(admin, at, null, TeleportCause.NETHER_PORTAL));

		YamlConfiguration log = log("Admin");
		assertTrue(log.getStringList("LoggedEvents.PlayerInteractEvent").get(0)
				.endsWith("ItemInHand: N/A InteractedBlock: World: N/A X: N/A Y: N/A Z: N/A Cancelled: false"));
		assertTrue(log.getStringList("LoggedEvents.InventoryClickEvent").get(0)
				.contains("Item-Display-Name: N/A Item-Amount: 0 Item-Data: 0 Item-Type: N/A Inventory-Title: Crafting"));
		assertTrue(log.getStringList("LoggedEvents.PlayerDeathEvent").get(0).contains("Death-Message: N/A Keep-Inventory: true"));
		assertTrue(log.getStringList("LoggedEvents.PlayerPortalEvent").get(0)
				.endsWith("FromBlock: World: world X: 0 Y: 0 Z: 0 ToBlock: World: N/A X: N/A Y: N/A Z: N/A"));
	}

	@Test
	void onlyPlayersDamageFireAndBlockChangesAreLogged() throws Exception {
		StandInPlayer admin = op("Admin");
		StandInPlayer bob = server.player("Bob");
		server.command(admin, "/adminmode");
		StandInEntity villager = new StandInEntity(EntityType.VILLAGER, new Location(server.world, 0, 0, 0), null);
		Block block = villager.getLocation().getBlock();
		// Of these, only entries where Admin is the source and a player the target are kept. Bob
		// setting Admin on fire, and anything the villager does, leave no entry.
		server.callEvent(new EntityDamageByEntityEvent(admin, villager, 3));
		server.callEvent(new EntityDamageByEntityEvent(villager, admin, 3));
		server.callEvent(new EntityDamageByEntityEvent(admin, bob, 2));
		server.callEvent(new EntityCombustByEntityEvent(bob, admin, 5));
		server.callEvent(new EntityCombustByEntityEvent(admin, bob, 8));
		server.callEvent(new EntityChangeBlockEvent(villager, block, Material.DIRT));
		server.callEvent(new EntityChangeBlockEvent(admin, block, Material.STONE));

		YamlConfiguration log = log("Admin");
		// The damage 2 is logged as 2.0, while the fire duration 8 is logged as a whole number.
		assertEquals(Arrays.asList("Player: Admin Player-Name: Bob Damage: 2.0 Cancelled: false"), withoutTime(log, "EntityDamageByEntityEvent"));
		assertEquals(Arrays.asList("Player: Admin Player-Name: Bob Duration: 8 Cancelled: false"), withoutTime(log, "EntityCombustByEntityEvent"));
		assertEquals(Arrays.asList("Player: Admin Changed-Block: World: world X: 0 Y: 0 Z: 0 Changed-Type: STONE Cancelled: false"),
				withoutTime(log, "EntityChangeBlockEvent"));
	}

	private static List<String> withoutTime(YamlConfiguration log, String eventName) {
		List<String> messages = new ArrayList<>();
		for (String message : log.getStringList("LoggedEvents." + eventName)) {
			// "00:00:00 - " is 11 characters, the length of the time prefix, so cutting it lets
			// entries be compared exactly.
			messages.add(message.substring("00:00:00 - ".length()));
		}
		return messages;
	}

	/**
	 * The number of books in the player's open log view.
	 */
	private static int books(StandInPlayer player) {
		int books = 0;
		// Only slots 10 to 16 are counted, the seven entry slots of the middle row.
		for (int slot = 10; slot <= 16; slot++) {
			books += player.getOpenInventory().getTopInventory().getItem(slot).getType() == Material.BOOK ? 1 : 0;
		}
		return books;
	}

	@Test
	void nextShowsFromTheEighthEntryAndBeforeFromPageTwo() throws Exception {
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		// Four chats make 8 entries (each logs AsyncPlayerChatEvent and PlayerChatEvent), and the
		// stop command adds 1 more, for 9. Page one shows 7 and page two shows 2.
		for (int i = 0; i < 4; i++) {
			server.chat(admin, "chat " + i);
		}
		server.command(admin, "/adminmode");
		server.command(admin, "/lorvator view Admin");
		// The first click opens the date's Overview, and the second opens that file's Time-View.
		server.click(admin, 10);
		server.click(admin, 10);
		Inventory view = admin.getOpenInventory().getTopInventory();
		assertEquals(7, books(admin));
		// Page one has the barrier at 18 and Next at 26.
		assertEquals(Material.BARRIER, view.getItem(18).getType());
		assertEquals("Next", name(view.getItem(26)));
		server.click(admin, 26);
		view = admin.getOpenInventory().getTopInventory();
		assertEquals("LorvaTor - Time-View", admin.getOpenInventory().getTitle());
		assertEquals(2, books(admin));
		// Page two has Before at 18 and, being the last page, a gray pane at 26.
		assertEquals("Before", name(view.getItem(18)));
		assertEquals(Material.GRAY_STAINED_GLASS_PANE, view.getItem(26).getType());
		server.click(admin, 18);
		assertEquals(7, books(admin));

		File logs = new File(folder, "plugins/LorvaTor/Logs");
		// Six empty date folders plus the real one make seven dates for Admin, exactly one full
		// page, so there is no Next button.
		for (int day = 1; day <= 6; day++) {
			new File(logs, day + "-1-2020/Admin").mkdirs();
		}
		server.command(admin, "/lorvator view Admin");
		assertEquals(7, books(admin));
		assertEquals(Material.GRAY_STAINED_GLASS_PANE, admin.getOpenInventory().getTopInventory().getItem(26).getType());
		// A seventh made-up date gives Admin eight dates; Bob's folder must not count toward them.
		new File(logs, "7-1-2020/Admin").mkdirs();
		new File(logs, "8-1-2020/Bob").mkdirs();
		server.command(admin, "/lorvator view Admin");
		server.click(admin, 26);
		view = admin.getOpenInventory().getTopInventory();
		assertEquals("LorvaTor - Date-View", admin.getOpenInventory().getTitle());
		assertEquals(1, books(admin));
		// On the second Date-View page, 18 holds glowstone dust, and clicking 26 stays on that
		// page with its single book.
		assertEquals(Material.GLOWSTONE_DUST, view.getItem(18).getType());
		server.click(admin, 26);
		assertEquals(1, books(admin));
		server.click(admin, 18);
		assertEquals(7, books(admin));
		// Back on page one, slot 26 now holds redstone.
		assertEquals(Material.REDSTONE, admin.getOpenInventory().getTopInventory().getItem(26).getType());
	}

	@Test
	void eventsLoggedInTheSameMillisecondAllShowInTheTimeView() throws Exception {
		// A log is written by hand with two entries sharing GeneralTime 1000; both must show, so
		// entries with the same time aren't merged.
		YamlConfiguration log = new YamlConfiguration();
		log.set("InGameLoggedEvents.AsyncPlayerChatEvent", Arrays.asList("GeneralTime:1000#Chat-Message: hi"));
		log.set("InGameLoggedEvents.PlayerChatEvent", Arrays.asList("GeneralTime:1000#Chat-Message: hi"));
		log.save(new File(folder, "plugins/LorvaTor/Logs/1-1-2020/Admin/10-0-0.yml"));
		StandInPlayer admin = op("Admin");
		server.command(admin, "/lorvator view Admin");
		server.click(admin, 10);
		server.click(admin, 10);
		assertEquals(Arrays.asList("AsyncPlayerChatEvent", "PlayerChatEvent"), bookEvents(admin).stream().sorted().collect(java.util.stream.Collectors.toList()));
	}
}

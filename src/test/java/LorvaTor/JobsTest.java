/*
 * Drives the plugin end to end through StandInServer: each test makes ops or plain players with
 * PluginTestBase, sends /adminmode or /lorvator, fires Bukkit events by hand, and then checks
 * player state, received messages and the YAML logs under the temporary folder. Logs are always
 * read back from disk through log() and logFiles(), so each check sees what the plugin actually
 * wrote. A mode run is opened by one /adminmode and closed by a second one, a quit, a kick or a
 * plugin disable. Several tests need that pairing, because "None yet" in End-Date marks a run that
 * is still open.
 */
package LorvaTor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityCombustByEntityEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;
import standin.StandInPlayer;

/**
 * One test for each job of the plug-in, run as the server runs it.
 */
class JobsTest extends PluginTestBase {

	/**
	 * An op with an item, armour, XP, level, an effect, raised max health and other speeds.
	 */
	private StandInPlayer playerWithState(String name) {
		// Every value set here differs from what /adminmode puts in its place (max health 30
		// against 20, food 6 against 20, walk speed 0.4 against 0.2, level 7 against 0). That lets
		// the tests tell a cleared value from a restored one.
		StandInPlayer player = op(name);
		player.getInventory().setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
		player.getInventory().setArmorContents(new ItemStack[] { new ItemStack(Material.STONE, 1) });
		player.setExp(0.5F);
		player.setLevel(7);
		player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
		player.setMaxHealth(30);
		player.setHealth(25);
		player.setFoodLevel(6);
		player.setFlySpeed(0.3F);
		player.setWalkSpeed(0.4F);
		return player;
	}

	@Test
	void enableWritesEveryDefaultAndKeepsExistingValues() throws Exception {
		// start() in PluginTestBase has already enabled the plugin on the empty folder, so these
		// are the defaults the plugin wrote on enable.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
		assertEquals("&7[&cAdminMode&7] ", config.getString("Prefix"));
		assertEquals("%prefix%&aConfiguration reloaded.", config.getString("Messages.Reloaded"));
		assertEquals("LorvaTor - Date-View", config.getString("Messages.Inventory.OverviewDateName"));
		// Only the start of this message is pinned, so the rest of its default text can change
		// without breaking the test.
		assertTrue(config.getString("Messages.InventoryCreativeEvent").startsWith("Player: %player% "));
		assertEquals("CREATIVE", config.getString("ModeSystem.Default.GameMode"));
		// The default stop command begins with '#', which RulesTest shows is skipped at dispatch,
		// so by default stopping runs no command.
		assertEquals(Arrays.asList("#removePermission %player% permission.*"), config.getStringList("ModeSystem.Default.StopCommands"));

		// configure changes Prefix, deletes Messages.Started (setting null removes the path in
		// YamlConfiguration) and enables the plugin again. The second enable must fill in the
		// missing message and must not overwrite the changed prefix.
		configure("Prefix", "[Kept] ", "Messages.Started", null);
		config = YamlConfiguration.loadConfiguration(configFile());
		assertEquals("[Kept] ", config.getString("Prefix"));
		assertEquals("%prefix%&9AdminMode has been started.", config.getString("Messages.Started"));
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		// messages() strips colour codes. For the text to read plainly here, %prefix% must have
		// been replaced by the kept prefix and the '&' codes turned into real colour codes.
		assertEquals(Arrays.asList("[Kept] AdminMode has been started."), messages(admin));
	}

	@Test
	void adminmodeSavesAndClearsTheStateAndStartsTheLog() throws Exception {
		StandInPlayer admin = playerWithState("Admin");
		server.command(admin, "/adminmode");

		assertEquals(Arrays.asList("[AdminMode] AdminMode has been started."), messages(admin));
		// new ItemStack[36] holds only nulls, so every main slot must be truly empty after the
		// start, not filled with air items; the same holds for the 4 armour slots.
		assertArrayEquals(new ItemStack[36], admin.getInventory().getContents());
		assertArrayEquals(new ItemStack[4], admin.getInventory().getArmorContents());
		assertEquals(0, admin.getExp());
		assertEquals(0, admin.getLevel());
		assertTrue(admin.getActivePotionEffects().isEmpty());
		// Max health drops from 30 to 20, and health and food are refilled to 20, so the values
		// from playerWithState are visibly replaced.
		assertEquals(20, admin.getMaxHealth());
		assertEquals(20, admin.getHealth());
		assertEquals(20, admin.getFoodLevel());
		assertTrue(admin.getAllowFlight() && admin.isFlying());
		assertEquals(GameMode.CREATIVE, admin.getGameMode());
		assertEquals(0.1F, admin.getFlySpeed());
		assertEquals(0.2F, admin.getWalkSpeed());

		File file = logFiles("Admin").get(0);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR),
				file.getParentFile().getParentFile().getName());
		// The file name is three number groups, so its exact start time isn't pinned.
		assertTrue(file.getName().matches("\\d+-\\d+-\\d+\\.yml"));
		YamlConfiguration log = log("Admin");
		// Only the shape of Start-Date is checked: day - month - year > hour:minute:second.
		assertTrue(log.getString("Start-Date").matches("\\d+ - \\d+ - \\d+ > \\d+:\\d+:\\d+"));
		// "None yet" marks an open run; the stop, quit, kick and shutdown tests each wait for it
		// to be replaced.
		assertEquals("None yet", log.getString("End-Date"));
		assertEquals("Admin", log.getString("PlayerName"));
		assertEquals(admin.getUniqueId().toString(), log.getString("PlayerUUID"));
		// The log copies the mode section that was used; with the default config only Default
		// exists.
		assertEquals("adminmode.default", log.getString("UsedModeSystem.Default.RequiredPermission"));
		assertEquals("CREATIVE", log.getString("UsedModeSystem.Default.GameMode"));
	}

	@Test
	void adminmodeAgainRestoresTheStateAndEndsTheLog() throws Exception {
		StandInPlayer admin = playerWithState("Admin");
		// These snapshots are taken before the mode starts, so that the restored state can be
		// compared with them.
		ItemStack[] contents = admin.getInventory().getContents();
		ItemStack[] armor = admin.getInventory().getArmorContents();
		Location location = admin.getLocation();
		server.command(admin, "/adminmode");
		// Moving and picking up an item inside the mode lets the test show that the stop undoes
		// both.
		admin.teleport(new Location(server.world, 100, 70, 100));
		admin.getInventory().setItem(1, new ItemStack(Material.DIRT, 1));
		server.command(admin, "/adminmode");

		assertEquals(Arrays.asList("[AdminMode] AdminMode has been started.", "[AdminMode] AdminMode has been stopped."), messages(admin));
		assertArrayEquals(contents, admin.getInventory().getContents());
		assertArrayEquals(armor, admin.getInventory().getArmorContents());
		assertEquals(30, admin.getMaxHealth());
		assertEquals(25, admin.getHealth());
		assertEquals(PotionEffectType.SPEED, admin.getActivePotionEffects().iterator().next().getType());
		// assertSame requires the very Location object captured before the start, not just an
		// equal one.
		assertSame(location, admin.getLocation());
		assertEquals(0.5F, admin.getExp());
		assertEquals(7, admin.getLevel());
		assertEquals(GameMode.SURVIVAL, admin.getGameMode());
		// The start set both flags true; after the stop both must be false again.
		assertFalse(admin.getAllowFlight() || admin.isFlying());
		assertEquals(0.3F, admin.getFlySpeed());
		assertEquals(0.4F, admin.getWalkSpeed());
		assertEquals(6, admin.getFoodLevel());
		assertTrue(log("Admin").getString("End-Date").matches("\\d+ - \\d+ - \\d+ > \\d+:\\d+:\\d+"));
	}

	@Test
	void everyActionInAModeIsLogged() throws Exception {
		StandInPlayer admin = op("Admin");
		StandInPlayer bob = server.player("Bob");
		server.command(admin, "/adminmode");
		Location at = new Location(server.world, 1.5, 2, -3.5);
		Block block = at.getBlock();
		ItemStack stone = new ItemStack(Material.STONE, 3);
		// One dropped-item entity serves both the drop event and the pickup event.
		StandInEntity item = new StandInEntity(EntityType.DROPPED_ITEM, at, stone);
		// One event of each kind the plugin listens for, each fired once, so the log must hold
		// exactly one entry per event name.
		List<Event> events = Arrays.asList(
				new PlayerInteractEvent(admin, Action.RIGHT_CLICK_BLOCK, stone, block),
				new PlayerFishEvent(admin, bob, new StandInEntity(EntityType.FISHING_HOOK, at, null), PlayerFishEvent.State.CAUGHT_ENTITY),
				new PlayerPortalEvent(admin, at, at, TeleportCause.NETHER_PORTAL),
				new PlayerRespawnEvent(admin, at, true),
				new PlayerTeleportEvent(admin, at, at, TeleportCause.COMMAND),
				new PlayerDeathEvent(admin, new ArrayList<ItemStack>(), 5, 0, 0, 0, "Admin fell"),
				new PlayerBucketEmptyEvent(admin, block, Material.WATER_BUCKET, new ItemStack(Material.BUCKET, 1)),
				new PlayerBucketFillEvent(admin, block, Material.BUCKET, new ItemStack(Material.WATER_BUCKET, 1)),
				new PlayerDropItemEvent(admin, item),
				new PlayerEggThrowEvent(admin, new StandInEntity(EntityType.EGG, at, null)),
				new PlayerInteractEntityEvent(admin, bob),
				new PlayerPickupItemEvent(admin, item),
				new PlayerArmorStandManipulateEvent(admin, new StandInEntity(EntityType.ARMOR_STAND, at, null), stone, new ItemStack(Material.AIR, 1)),
				new BlockBreakEvent(block, admin),
				new BlockPlaceEvent(block, stone, admin, true),
				new EntityChangeBlockEvent(admin, block, Material.DIRT),
				new EntityDamageByEntityEvent(admin, bob, 4),
				new EntityCombustByEntityEvent(admin, bob, 8));
		for (Event event : events) {
			server.callEvent(event);
		}
		// Chat adds both AsyncPlayerChatEvent and PlayerChatEvent, the click adds
		// InventoryClickEvent, and the command adds PlayerCommandPreprocessEvent.
		server.chat(admin, "hello");
		server.click(admin, 0);
		server.command(admin, "/lorvator");
		// Bob isn't in a mode, so his chat must write nothing; the last check below expects no log
		// file for him at all.
		server.chat(bob, "not logged");

		YamlConfiguration log = log("Admin");
		// 18 fired events plus the two chat events, the click and the command make 22 keys. The
		// opening /adminmode ran before the mode existed, so it adds no key.
		assertEquals(22, log.getConfigurationSection("LoggedEvents").getKeys(false).size());
		for (String eventName : log.getConfigurationSection("LoggedEvents").getKeys(false)) {
			List<String> logged = log.getStringList("LoggedEvents." + eventName);
			assertEquals(1, logged.size(), eventName);
			// Readable entries start with a two-digit time and the player name. In-game entries
			// start with GeneralTime:<number># followed by further '#'-separated fields.
			assertTrue(logged.get(0).matches("\\d\\d:\\d\\d:\\d\\d - Player: Admin .*"), logged.get(0));
			assertTrue(log.getStringList("InGameLoggedEvents." + eventName).get(0).matches("GeneralTime:\\d+#.+"), eventName);
		}
		// Splitting on ':' and '#' and taking element 1 gives the GeneralTime number, so only the
		// fields after it are compared exactly. The location 1.5, 2, -3.5 is logged as block X 1,
		// Y 2, Z -4, the floor of each coordinate.
		assertEquals("GeneralTime:" + log.getStringList("InGameLoggedEvents.BlockBreakEvent").get(0).split("[:#]")[1]
				+ "#Block-Location: World: world X: 1 Y: 2 Z: -4#Block-Type: AIR#Drop-Items: true#Exp-To-Drop: 0#Cancelled: false",
				log.getStringList("InGameLoggedEvents.BlockBreakEvent").get(0));
		// Message-Receiver is 2 here, with Admin and Bob both online.
		assertTrue(log.getStringList("LoggedEvents.AsyncPlayerChatEvent").get(0).endsWith("Chat-Message: hello Message-Receiver: 2 Cancelled: false"));
		assertTrue(logFiles("Bob").isEmpty());
	}

	@Test
	void aPlayerInAModeKeepsInventoryAndLevelOnDeath() {
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		PlayerDeathEvent inMode = new PlayerDeathEvent(admin, new ArrayList<ItemStack>(), 0, 0, 0, 0, null);
		server.callEvent(inMode);
		// Only the player in a mode has keepInventory and keepLevel set on death; Bob's event
		// keeps both false.
		assertTrue(inMode.getKeepInventory() && inMode.getKeepLevel());

		PlayerDeathEvent noMode = new PlayerDeathEvent(server.player("Bob"), new ArrayList<ItemStack>(), 0, 0, 0, 0, null);
		server.callEvent(noMode);
		assertFalse(noMode.getKeepInventory() || noMode.getKeepLevel());
	}

	@Test
	void quitOrKickLeavesTheMode() throws Exception {
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		// A quit ends the run: the game mode goes back to SURVIVAL and End-Date is filled in.
		server.quit(admin);
		assertEquals(GameMode.SURVIVAL, admin.getGameMode());
		assertNotEquals("None yet", log("Admin").getString("End-Date"));

		StandInPlayer bob = op("Bob");
		server.command(bob, "/adminmode");
		// The kick is fired as a bare event without a quit, so the kick handling alone must take
		// Bob out of the mode.
		server.callEvent(new PlayerKickEvent(bob));
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		assertFalse(Main.getInstance().getModeHandler().isMode(bob));
	}

	/**
	 * Disables the plug-in on a server that keeps running, then runs the README's start in a JVM
	 * of its own, whose input ends with a player in the mode.
	 */
	@Test
	void shutdownLeavesTheModes() throws Exception {
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		// Disabling the plugin while Admin is still online must end the mode just as a quit does.
		server.disablePlugin(Main.getInstance());
		assertEquals(GameMode.SURVIVAL, admin.getGameMode());
		assertNotEquals("None yet", log("Admin").getString("End-Date"));

		// The second half runs standin.Console in a separate JVM in its own subfolder, writing its
		// output to out.txt.
		File serverFolder = new File(folder, "console");
		serverFolder.mkdirs();
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), "standin.Console").directory(serverFolder)
				.redirectErrorStream(true).redirectOutput(new File(serverFolder, "out.txt")).start();
		// Closing the writer ends the child's input while Admin is still in the mode, so the child
		// has to stop on its own and close the run on the way out.
		try (Writer in = new OutputStreamWriter(process.getOutputStream())) {
			in.write("op Admin\nAdmin /adminmode\nAdmin hello\n");
		}
		// waitFor returns false on timeout, so a child that hangs fails here after 60 seconds.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertTrue(Files.readString(new File(serverFolder, "out.txt").toPath()).contains("[Admin] [AdminMode] AdminMode has been started."));
		// log() walks the whole temporary folder, console included, and takes the most recently
		// modified file, which is the one the child wrote. Its End-Date shows that the shutdown
		// closed the run.
		assertTrue(log("Admin").getString("End-Date").matches("\\d+ - \\d+ - \\d+ > \\d+:\\d+:\\d+"));
	}

	@Test
	void lorvatorShowsTheHelpToAdminsOnly() {
		StandInPlayer admin = op("Admin");
		server.command(admin, "/lorvator");
		assertEquals(Arrays.asList("[AdminMode] /lorvaTor view <playerName> | View Player Logs",
				"[AdminMode] /lorvaTor reload | Reload configuration"), messages(admin));

		StandInPlayer bob = server.player("Bob");
		server.command(bob, "/lorvator");
		// Bob isn't an op, so he gets only the permission message.
		assertEquals(Arrays.asList("[AdminMode] You don't have enough Permissions to perform this Command!"), messages(bob));
	}

	@Test
	void reloadRereadsTheEditedFileWithoutRewritingIt() throws Exception {
		// The edited text is the written file with two strings replaced; the reload must pick up
		// both the message and the game mode.
		String edited = new String(Files.readAllBytes(configFile().toPath()), "UTF-8")
				.replace("Configuration reloaded.", "Reread.").replace("GameMode: CREATIVE", "GameMode: SPECTATOR");
		Files.write(configFile().toPath(), edited.getBytes("UTF-8"));
		StandInPlayer admin = op("Admin");
		server.command(admin, "/lorvator reload");
		server.command(admin, "/adminmode");

		assertEquals("[AdminMode] Reread.", messages(admin).get(0));
		assertEquals(GameMode.SPECTATOR, admin.getGameMode());
		// The file must stay byte for byte as edited, so the reload reads the config without
		// saving defaults back over it.
		assertEquals(edited, new String(Files.readAllBytes(configFile().toPath()), "UTF-8"));
	}

	@Test
	void viewOpensTheDatesOfThePlayersLogs() throws Exception {
		StandInPlayer admin = op("Admin");
		// Starting and then stopping leaves exactly one closed log to view.
		server.command(admin, "/adminmode");
		server.command(admin, "/adminmode");
		server.command(admin, "/lorvator view Admin");

		Inventory view = admin.getOpenInventory().getTopInventory();
		assertEquals("LorvaTor - Date-View", admin.getOpenInventory().getTitle());
		// 27 slots make three rows; slot 10 (second row, second column) holds the first date book.
		assertEquals(27, view.getSize());
		assertEquals(Material.BOOK, view.getItem(10).getType());
		assertEquals(logFiles("Admin").get(0).getParentFile().getParentFile().getName(), name(view.getItem(10)));
		// With a single date, the other entry slot and the corner slots 18 and 26 hold gray panes.
		// RulesTest shows 18 and 26 are where the paging buttons go.
		assertEquals(Material.GRAY_STAINED_GLASS_PANE, view.getItem(11).getType());
		assertEquals(Material.GRAY_STAINED_GLASS_PANE, view.getItem(18).getType());
		assertEquals(Material.GRAY_STAINED_GLASS_PANE, view.getItem(26).getType());
	}

	@Test
	void clicksBrowseTheLogs() throws Exception {
		StandInPlayer admin = op("Admin");
		server.command(admin, "/adminmode");
		server.chat(admin, "hello");
		server.command(admin, "/adminmode");
		server.command(admin, "/lorvator view Admin");

		// click returns the click event, and every menu click must be cancelled.
		assertTrue(server.click(admin, 10).isCancelled());
		assertEquals("LorvaTor - Overview", admin.getOpenInventory().getTitle());
		// The Overview names each log file of the date without its ".yml".
		assertEquals(logFiles("Admin").get(0).getName(), name(admin.getOpenInventory().getTopInventory().getItem(10)) + ".yml");

		assertTrue(server.click(admin, 10).isCancelled());
		assertEquals("LorvaTor - Time-View", admin.getOpenInventory().getTitle());
		List<String> lore = admin.getOpenInventory().getTopInventory().getItem(12).getItemMeta().getLore();
		assertTrue(lore.get(0).matches("§7Time§8: §6\\d\\d:\\d\\d:\\d\\d:\\d\\d\\d §7o'Clock"), lore.get(0));
		assertEquals(Arrays.asList(" ", "§7Event§8: §bPlayerCommandPreprocessEvent", " ", "§cCommand-Message: /adminmode", "§cCancelled: false"),
				lore.subList(1, lore.size()));
		// The two chat events come first; their order isn't fixed, so the names are sorted before
		// comparing.
		assertEquals(Arrays.asList("AsyncPlayerChatEvent", "PlayerChatEvent"), bookEvents(admin).subList(0, 2).stream().sorted().collect(Collectors.toList()));

		// Slot 22 switches from Time-View to Event-View, and pressing it again switches back.
		assertTrue(server.click(admin, 22).isCancelled());
		assertEquals("LorvaTor - Event-View", admin.getOpenInventory().getTitle());
		assertEquals(Arrays.asList("AsyncPlayerChatEvent", "PlayerChatEvent", "PlayerCommandPreprocessEvent"),
				bookEvents(admin).stream().sorted().collect(Collectors.toList()));

		assertTrue(server.click(admin, 22).isCancelled());
		assertEquals("LorvaTor - Time-View", admin.getOpenInventory().getTitle());
		// On this first page slot 18 is a barrier, and clicking it closes the menu; "Crafting" is
		// the title of the player's own inventory view.
		assertEquals(Material.BARRIER, admin.getOpenInventory().getTopInventory().getItem(18).getType());
		assertTrue(server.click(admin, 18).isCancelled());
		assertEquals("Crafting", admin.getOpenInventory().getTitle());
	}
}

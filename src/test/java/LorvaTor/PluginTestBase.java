package LorvaTor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Enables the plug-in on a fresh stand-in server in a temporary folder of its own, as the server
 * does, and records the commands that it dispatches.
 */
abstract class PluginTestBase {

	@TempDir
	File folder;
	StandInServer server;
	List<String> dispatched = new ArrayList<>();

	/**
	 * Starts a new server on the folder and enables the plug-in; run again, it enables the plug-in
	 * on the files left by the last one.
	 */
	@BeforeEach
	void start() throws Exception {
		server = new StandInServer(folder) {
			@Override
			public boolean dispatchCommand(CommandSender sender, String commandLine) {
				if (sender == getConsoleSender()) {
					dispatched.add(commandLine);
				}
				return super.dispatchCommand(sender, commandLine);
			}
		};
		Bukkit.setServer(server);
		server.loadPlugin();
	}

	/**
	 * Every player leaves, so that no shutdown hook finds one in a mode.
	 */
	@AfterEach
	void stop() {
		for (Player player : server.getOnlinePlayers()) {
			server.quit((StandInPlayer) player);
		}
	}

	File configFile() {
		return new File(folder, "plugins/LorvaTor/config.yml");
	}

	/**
	 * Sets values in config.yml and enables the plug-in anew on it.
	 */
	void configure(Object... pathsAndValues) throws Exception {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile());
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			config.set((String) pathsAndValues[i], pathsAndValues[i + 1]);
		}
		config.save(configFile());
		start();
	}

	StandInPlayer op(String name) {
		StandInPlayer player = server.player(name);
		player.setOp(true);
		return player;
	}

	/**
	 * The messages that the player got, without colour codes.
	 */
	static List<String> messages(StandInPlayer player) {
		return player.messages.stream().map(ChatColor::stripColor).collect(Collectors.toList());
	}

	static String name(ItemStack item) {
		return ChatColor.stripColor(item.getItemMeta().getDisplayName());
	}

	/**
	 * The event names of the books in the open log view.
	 */
	static List<String> bookEvents(StandInPlayer player) {
		List<String> events = new ArrayList<>();
		for (int slot = 10; slot <= 16; slot++) {
			ItemStack book = player.getOpenInventory().getTopInventory().getItem(slot);
			if (book.getType() == Material.BOOK) {
				events.add(book.getItemMeta().getLore().get(2).replace("§7Event§8: §b", ""));
			}
		}
		return events;
	}

	/**
	 * The player's log files under the folder, oldest first.
	 */
	List<File> logFiles(String player) throws IOException {
		try (Stream<Path> paths = Files.walk(folder.toPath())) {
			return paths.filter(path -> path.getParent().getFileName().toString().equals(player)
					&& path.getParent().getParent().getParent().getFileName().toString().equals("Logs"))
					.map(Path::toFile).sorted(Comparator.comparingLong(File::lastModified)).collect(Collectors.toList());
		}
	}

	/**
	 * The player's newest log file, read afresh.
	 */
	YamlConfiguration log(String player) throws IOException {
		List<File> files = logFiles(player);
		return YamlConfiguration.loadConfiguration(files.get(files.size() - 1));
	}
}

// Stand-in for a Bukkit server, not the real thing: it loads the one plug-in on the class path,
// keeps the joined players, dispatches events and commands, and acts for the players as the
// console (or a test) tells it. It has no worlds to play in and no built-in commands.
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

public class StandInServer implements Server, PluginManager {

	/** The one world, where players join. */
	public final StandInWorld world = new StandInWorld("world");

	private final File folder;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private JavaPlugin plugin;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + ChatColor.stripColor(message));
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	/**
	 * @param folder the server's folder, which holds plugins/
	 */
	public StandInServer(File folder) {
		this.folder = folder;
	}

	/**
	 * Loads the plug-in whose plugin.yml is on the class path and enables it.
	 */
	public JavaPlugin loadPlugin() throws Exception {
		plugin = new JavaPluginLoader().loadPlugin(new File(folder, "plugins"));
		plugin.onEnable();
		return plugin;
	}

	/**
	 * The online player of that name; one not yet online joins.
	 */
	public StandInPlayer player(String name) {
		StandInPlayer player = players.get(name);
		if (player == null) {
			player = new StandInPlayer(name, new Location(world, 0.5, 64, 0.5));
			players.put(name, player);
		}
		return player;
	}

	/**
	 * The player runs "/command args": PlayerCommandPreprocessEvent, then, unless cancelled, the
	 * command.
	 */
	public void command(Player player, String message) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		callEvent(event);
		if (!event.isCancelled()) {
			dispatchCommand(player, event.getMessage().substring(1));
		}
	}

	/**
	 * The player chats: AsyncPlayerChatEvent, then PlayerChatEvent.
	 */
	public void chat(Player player, String message) {
		Set<Player> recipients = new LinkedHashSet<Player>(players.values());
		callEvent(new AsyncPlayerChatEvent(player, message, recipients));
		callEvent(new PlayerChatEvent(player, message, recipients));
	}

	/**
	 * The player clicks that slot of the inventory it has open.
	 */
	public InventoryClickEvent click(Player player, int slot) {
		InventoryClickEvent event = new InventoryClickEvent(player.getOpenInventory(), slot, InventoryAction.PICKUP_ALL);
		callEvent(event);
		return event;
	}

	/**
	 * The player leaves: PlayerQuitEvent while it is still online, then it is gone.
	 */
	public void quit(StandInPlayer player) {
		callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
		player.setOnline(false);
	}

	@Override
	public String getBukkitVersion() {
		return "1.16.5-R0.1-SNAPSHOT";
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(players.values());
	}

	@Override
	public Player getPlayer(UUID id) {
		for (StandInPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	@Override
	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new StandInInventory(size, title);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return plugin == null ? null : plugin.getCommand(name);
	}

	/**
	 * Runs a plug-in command through its executor; any other command line is printed for the
	 * console, and a player is told that it is unknown.
	 */
	@Override
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		PluginCommand command = getPluginCommand(parts[0]);
		if (command == null) {
			sender.sendMessage(sender == console ? commandLine : "Unknown command.");
			return false;
		}
		command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		return true;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/**
	 * The server keeps running without the plug-in, whose listeners no longer hear events.
	 */
	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onDisable();
		handlers.clear();
	}

	/**
	 * A handler that throws is reported, and the others still run, as on a real server.
	 */
	@Override
	public void callEvent(Event event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0] == event.getClass()) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					System.err.println("Could not pass event " + event.getEventName() + " to " + method.getName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}

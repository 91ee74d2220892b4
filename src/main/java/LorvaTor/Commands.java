/*
 * Routes two player commands. The admin command shows help, rebuilds the configuration, or opens a
 * paged date view of a named player's logs, and stores the logger it built under the sender's UUID
 * so that getInventoryLogger can hand it to later code. The mode command picks a configured mode
 * by permission and toggles it through the mode handler.
 */
package LorvaTor;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /lorvator and /adminmode for players only. Any other sender gets no reply.
 */
public class Commands implements CommandExecutor {

	/**
	 * Keyed by the viewer's UUID string, so each new view call replaces that viewer's earlier
	 * logger.
	 */
	private Map<String, InventoryLogger> inventoryLoggers = new HashMap<String, InventoryLogger>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			Player player = (Player)sender;
			if(cmd.getName().equalsIgnoreCase("lorvator")) {
				if(player.hasPermission("lorvator.admin")) {
					if(args.length == 0) {
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("ViewCommand"));
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("ReloadCommand"));
					}
					if(args.length == 1) {
						if(args[0].equalsIgnoreCase("reload")) {
							// A reload builds a fresh Configuration that replaces the old one, so
							// later getConfiguration calls see the new messages and modes.
							Main.getInstance().setConfiguration(new Configuration(true));
							player.sendMessage(Main.getInstance().getConfiguration().getMessage("Reloaded"));
						}
					}
					if(args.length == 2) {
						if(args[0].equalsIgnoreCase("view")) {
							String playerName = args[1];
							InventoryLogger inventoryLogger = new InventoryLogger(playerName);
							inventoryLoggers.put(player.getUniqueId().toString(), inventoryLogger);
							player.openInventory(inventoryLogger.convertDateOverview(1));
						}
					}
				} else {
					player.sendMessage(Main.getInstance().getConfiguration().getMessage("NoPermission"));
				}
			}
			if(cmd.getName().equalsIgnoreCase("adminmode")) {
				if(args.length == 0) {
					// The loop does not stop at the first match: the last mode in list order whose
					// permission the player has is used.
					Mode usedMode = null;
					for(Mode mode: Main.getInstance().getConfiguration().getModeList()) {
						String permission = mode.getRequiredPermission();
						if(player.hasPermission(permission)) {
							usedMode = mode;
						}
					}
					if(usedMode != null) {
						// A true result sends Started and false sends Stopped.
						boolean started = Main.getInstance().getModeHandler().executeMode(player, usedMode);
						if(started) {
							player.sendMessage(Main.getInstance().getConfiguration().getMessage("Started"));
						} else {
							player.sendMessage(Main.getInstance().getConfiguration().getMessage("Stopped"));
						}
					} else {
						player.sendMessage(Main.getInstance().getConfiguration().getMessage("NoPermission"));
					}
				}
			}
		}
		// Always returns true, so Bukkit never echoes the command's usage text, even for unknown
		// arguments.
		return true;
	}

	/**
	 * Returns null when this player has not yet run the view subcommand.
	 */
	public InventoryLogger getInventoryLogger(Player player) {
		if(inventoryLoggers.containsKey(player.getUniqueId().toString())) {
			return inventoryLoggers.get(player.getUniqueId().toString());
		} else {
			return null;
		}
		
	}
}

/*
 * Switches players into and out of configured modes, keeping per-player state in three maps keyed
 * by the UUID string: the active Mode, a PlayerSettings snapshot and a Logger. executeMode is a
 * toggle that enters the given mode when none is active and otherwise leaves the current one.
 * shutdown uses that toggle to take every online player out of their mode.
 */
package LorvaTor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class ModeHandler {

	private Map<String, Mode> playerMode;
	private Map<String, Logger> playerLogger;
	private Map<String, PlayerSettings> playerSettings;

	private SimpleDateFormat simpleDateFormat;

	public ModeHandler() {
		playerMode = new HashMap<String, Mode>();
		playerLogger = new HashMap<String, Logger>();
		playerSettings = new HashMap<String, PlayerSettings>();

		simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
	}

	public void shutdown() {
		// reset all saved inventories and skills
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (isMode(player)) {
				// Passing the current mode takes the leaving branch of executeMode, so the player
				// is restored rather than re-entered.
				executeMode(player, getMode(player));
			}
		}
	}

	public boolean executeMode(Player player, Mode mode) {
		// A null mode returns false without leaving an active mode, so null can't switch a player
		// off.
		if (mode == null) {
			return false;
		}

		else {
			String uuid = player.getUniqueId().toString();
			// When a mode is active the argument is not used: the stored mode's stop commands run
			// even if another mode was passed, and the call returns false.
			if (playerMode.containsKey(uuid)) {		
				// repair player
				for (String stopCommand : playerMode.get(uuid).getStopCommands()) {
					// Lines starting with # are skipped, and %player% becomes the player's name
					// before the console runs the command.
					if (!stopCommand.startsWith("#"))
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
								stopCommand.replace("%player%", player.getName()));
				}
				playerMode.remove(uuid);

				if (playerSettings.containsKey(uuid)) {
					playerSettings.get(uuid).restore();
					playerSettings.remove(uuid);
				}

				if (playerLogger.containsKey(uuid)) {
					playerLogger.get(uuid).stop();
					playerLogger.remove(uuid);
				}
				return false;
			} else {
				playerMode.put(uuid, mode);
				if (!playerSettings.containsKey(uuid)) {
					PlayerSettings settings = new PlayerSettings(player);
					settings.killValues();
					playerSettings.put(uuid, settings);
				}
				if (!playerLogger.containsKey(uuid)) {
					Logger logger = new Logger(player, mode);
					logger.start();
					playerLogger.put(uuid, logger);
				}
				// valueOf throws for a string that isn't a GameMode constant name, and by this
				// point the mode, snapshot and logger are already registered.
				GameMode gameMode = GameMode.valueOf(mode.getGameMode());
				player.setGameMode(gameMode);
				// Set after the game mode, which resets flight.
				if (mode.isFly()) {
					player.setAllowFlight(true);
					player.setFlying(true);
				}

				// Bukkit only accepts speeds from -1 to 1, so configured values outside that range
				// make these setters throw.
				player.setFlySpeed((float) mode.getFlySpeed());
				player.setWalkSpeed((float) mode.getWalkSpeed());

				for (String startCommand : mode.getStartCommands()) {
					if (!startCommand.startsWith("#"))
						Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
								startCommand.replace("%player%", player.getName()));
				}
				return true;
			}
		}
	}

	public Mode getMode(Player player) {
		if (playerMode.containsKey(player.getUniqueId().toString())) {
			return playerMode.get(player.getUniqueId().toString());
		} else {
			return null;
		}
	}

	public boolean isMode(Player player) {
		if (playerMode.containsKey(player.getUniqueId().toString())) {
			return true;
		} else {
			return false;
		}
	}

	public void log(Player player, Event event, String message, String ingameMessage) {
		String eventName = event.getEventName();
		String uuid = player.getUniqueId().toString();
		// Only players who are in a mode have a logger, so events from other players are dropped.
		if (playerLogger.containsKey(uuid)) {
			message = message.replace("%player%", player.getName());
			// The message gets an HH:mm:ss prefix, and the in-game message is tagged with the
			// current epoch milliseconds.
			playerLogger.get(uuid).log(eventName, simpleDateFormat.format(new Date()) + " - " + message, "GeneralTime:" + System.currentTimeMillis() + "#" + ingameMessage);			

		}
	}
}

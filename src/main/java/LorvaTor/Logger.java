package LorvaTor;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * This class will store all the data for the Player who created this and the mode data for the mode which the player used.
 * This will handle the Logger for making sure every mode related activity will be logged correctly.
 */
public class Logger {

	private File file;
	private FileConfiguration fileConfiguration;

	/**
	 * Creating a new Instance of Logger.
	 * 
	 * @param player Player which has entered this mode.
	 * @param mode Mode which this player has started.
	 */
	public Logger(Player player, Mode mode) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());

		File logFolder = new File(Main.getInstance().getDataFolder(), "Logs");
		if (!logFolder.exists()) {
			try {
				logFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The folder name is "D-M-YYYY" without zero padding; MONTH is 0-based, hence the +1. For
		// example, 5 March 2021 gives "5-3-2021". InventoryLogger.setDate expects the same string.
		File dayFolder = new File(logFolder, calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH)+1) + "-"
				+ calendar.get(Calendar.YEAR));
		if (!dayFolder.exists()) {
			try {
				dayFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File playerFolder = new File(dayFolder, player.getName());
		if (!playerFolder.exists()) {
			try {
				playerFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The file name is "H-M-S.yml", for example "9-5-7.yml". A second logger for the same
		// player within the same second loads that file and overwrites its keys.
		file = new File(playerFolder,
				calendar.get(Calendar.HOUR_OF_DAY) + "-" + calendar.get(Calendar.MINUTE) + "-" + calendar.get(Calendar.SECOND) + ".yml");
		fileConfiguration = YamlConfiguration.loadConfiguration(file);
		fileConfiguration.options().copyDefaults(true);
		
		//set date
		start();
		
		//PlayerInformation:
		fileConfiguration.set("End-Date", "None yet");
		fileConfiguration.set("PlayerName", player.getName());
		fileConfiguration.set("PlayerUUID", player.getUniqueId().toString());
		
		//Mode information:
		fileConfiguration.set("UsedModeSystem." + mode.getName() + ".RequiredPermission", mode.getRequiredPermission());
		fileConfiguration.set("UsedModeSystem." + mode.getName() + ".Fly", mode.isFly());
		fileConfiguration.set("UsedModeSystem." + mode.getName() + ".GameMode", mode.getGameMode());
		fileConfiguration.set("UsedModeSystem." + mode.getName() + ".FlySpeed", mode.getFlySpeed());
		fileConfiguration.set("UsedModeSystem." + mode.getName() + ".WalkSpeed", mode.getWalkSpeed());
		fileConfiguration.set("UsedModeSystem." + mode.getName() + ".StartCommands", mode.getStartCommands());
		fileConfiguration.set("UsedModeSystem." + mode.getName() + ".StopCommands", mode.getStopCommands());
		updateFile();
	}

	/**
	 * Will log the time this mode was started.
	 */
	public void start() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		fileConfiguration.set("Start-Date", calendar.get(Calendar.DAY_OF_MONTH) + " - " + (calendar.get(Calendar.MONTH)+1) + " - "
				+ calendar.get(Calendar.YEAR) + " > " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
				+ calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND));
		updateFile();
	}

	/**
	 * Will log the time this mode was stopped.
	 */
	public void stop() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		fileConfiguration.set("End-Date", calendar.get(Calendar.DAY_OF_MONTH) + " - " + (calendar.get(Calendar.MONTH)+1) + " - "
				+ calendar.get(Calendar.YEAR) + " > " + calendar.get(Calendar.HOUR_OF_DAY) + ":"
				+ calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND));
		updateFile();
	}

	/**
	 * Will self update the file to the given event with the given message
	 * 
	 * @param header The event name it fired
	 * @param message Message it created
	 * @param value Message stored for the in-game log view, parts separated by '#'
	 */
	public void log (String header, String message, String value) {
		// Each event is kept twice. LoggedEvents holds the readable message. InGameLoggedEvents
		// holds value, which InventoryLogger parses, so value must start with "label:millis"
		// followed by '#'-separated parts.
		List<String> messages = fileConfiguration.getStringList("LoggedEvents."+header);
		messages.add(message);
		fileConfiguration.set("LoggedEvents."+header, messages);
		
		List<String> ingameMessages = fileConfiguration.getStringList("InGameLoggedEvents."+header);
		ingameMessages.add(value);
		fileConfiguration.set("InGameLoggedEvents."+header, ingameMessages);
		updateFile();
	}
	
	/**
	 * Will save the file and load it again.
	 */
	private void updateFile() {
		// Every change is written to disk at once. On failure the stack trace is printed and the
		// in-memory values stay as they were.
		try {
			fileConfiguration.save(file);
			fileConfiguration.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}

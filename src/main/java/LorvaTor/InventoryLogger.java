/*
 * Builds paged 27-slot chest inventories for browsing one player's logs: a list of dates, a list
 * of log files for one date, and the entries of one file sorted either by event or by time.
 * setDate gathers the player's YAML files for that day and parses their InGameLoggedEvents section
 * into two per-file maps. convertEventFile and convertTimeFile then read those maps, using the
 * File whose name matches the chosen file name. Every view fills all slots with glass panes, puts
 * up to seven books in slots 10 to 16, and adds page buttons in slots 18 and 26 whose NBT tags
 * carry the target page number.
 */
package LorvaTor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.Inventory;

/**
 * This class will take all the mode data from the Log Files
 * and convert it into an Inventory which can be shown to a player to
 * view the logged Data of a Player's mode Log.
 */
public class InventoryLogger {

	/**
	 * Files in Logs/<date>/<playerName>, appended by setDate and read by sort; their order is
	 * whatever File.listFiles returned.
	 */
	private List<File> logFiles = new ArrayList<>();
	/**
	 * Keyed by message time; the messages logged in the same millisecond share its map.
	 */
	private Map<File, TreeMap<Date, Map<String, String>>> timeSortedFiles = new HashMap<>();
	/**
	 * Per file, each event name mapped to its raw message list in the order the YAML list stores
	 * it.
	 */
	private Map<File, Map<String, List<String>>> eventSortedFiles = new HashMap<>();
	/**
	 * Formats message times for the event-sorted lore; the result depends on the JVM's default
	 * time zone.
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss:SSS");
	
	/**
	 * Name of the player folder that is looked up inside each day folder.
	 */
	private String playerName;
	/**
	 * Day folder name; must be set through setDate before convertOverview, convertEventFile or
	 * convertTimeFile, since new File(parent, null) throws NullPointerException.
	 */
	private String date;
	/**
	 * Set by convertEventFile and convertTimeFile; stays null until one of them runs with a
	 * non-null name.
	 */
	private String fileName;
	
	/**
	 * Takes the second number of the Bukkit version, e.g. "1.12.2-R0.1-SNAPSHOT" becomes "1.12.2",
	 * then "1#12#2", then 12; values of 13 and up select the flattened material names for the
	 * background panes.
	 */
	private static int versionId = Integer.parseInt(Bukkit.getBukkitVersion().split("-")[0].replace(".", "#").split("#")[1]);

	/**
	 * Creating a new Instance of InventoryLogger
	 * 
	 * @param playerName The Name of the Player which data this will open
	 */
	public InventoryLogger(String playerName) {
		this.playerName = playerName;
	}

	/**
	 * Setting the date of which the logs will be opened
	 * 
	 * @param date Date of which the logs will be opened
	 */
	public void setDate(String date) {
		// add all log Files for player and date
		this.date = date;
		// Creates Logs if it is absent so the day lookup below works on an existing parent.
		File logFolder = new File(Main.getInstance().getDataFolder(), "Logs");
		if (!logFolder.exists()) {
			try {
				logFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File dayFolder = new File(logFolder, date);
		if (dayFolder.exists()) {
			File playerFolder = new File(dayFolder, playerName);
			if (playerFolder.exists()) {
				// File.listFiles gives no ordering, so the entry order in every later view follows
				// the file system.
				for (File file : playerFolder.listFiles()) {
					logFiles.add(file);
				}
			}
		}
		// Both parses must run here because the file-level views only read the cached maps and
		// never parse files themselves.
		sort(0);
		sort(1);
	}

	/**
	 * Sorting the Files for displaying time and event.
	 * 
	 * @param sortId The sort Id | 0 = time | 1 = event
	 */
	private void sort(int sortId) {
		if (sortId == 0) {
			for (File file : logFiles) {
				FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
				ConfigurationSection configurationSection = fileConfiguration
						.getConfigurationSection("InGameLoggedEvents");
				if (configurationSection != null) {
					TreeMap<Date, Map<String, String>> logMessages = new TreeMap<>();
					for (String eventName : configurationSection.getKeys(false)) {
						List<String> eventLogMessages = fileConfiguration
								.getStringList("InGameLoggedEvents." + eventName);
						for (String message : eventLogMessages) {
							// Each message must start with a segment holding ':' followed by an
							// epoch millisecond value, e.g. "T:1500#a#b" gives "1500"; without ':'
							// this throws ArrayIndexOutOfBoundsException and a non-number throws
							// NumberFormatException.
							String time = message.split("#")[0].split(":")[1];
							Date date = new Date(Long.valueOf(time));
							if (!logMessages.containsKey(date)) {
								logMessages.put(date, new HashMap<>());
							}
							// Within one millisecond each event name keeps one message, so a
							// second message of the same event at the same time replaces the
							// first.
							logMessages.get(date).put(eventName, message);
						}
					}
					// Files without an InGameLoggedEvents section get no entry, so later lookups
					// of them find nothing and show an empty page.
					timeSortedFiles.put(file, logMessages);
				}
			}
		}
		if (sortId == 1) {
			for (File file : logFiles) {
				FileConfiguration fileConfiguration = YamlConfiguration.loadConfiguration(file);
				ConfigurationSection configurationSection = fileConfiguration
						.getConfigurationSection("InGameLoggedEvents");
				if (configurationSection != null) {
					Map<String, List<String>> logMessages = new HashMap<>();
					for (String eventName : configurationSection.getKeys(false)) {
						List<String> eventLogMessages = fileConfiguration
								.getStringList("InGameLoggedEvents." + eventName);

						logMessages.put(eventName, eventLogMessages);
					}
					eventSortedFiles.put(file, logMessages);
				}
			}
		}
	}
	
	/**
	 * Converting all dates which contain logs of the player to an Inventory.
	 * 
	 * @param pageId Page you want to open.
	 * @return An Inventory which contains the required information.
	 */
	public Inventory convertDateOverview(int pageId) {
		Inventory inventory = Bukkit.createInventory(null, 3 * 9,
				Main.getInstance().getConfiguration().getMessage("Inventory.OverviewDateName"));		
		// Every slot gets a pane first so that slots without books or buttons are still filled;
		// older versions use STAINED_GLASS_PANE with data value 7.
		for(int id = 0;id <inventory.getSize();id++) {
			inventory.setItem(id, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("GRAY_STAINED_GLASS_PANE") : Material.valueOf("STAINED_GLASS_PANE"), 1, versionId >= 13 ? 0 : 7, " "));
		}
		int displayableIds = 7;
		int nextSiteId = 26;
		int beforeSiteId = 18;
		File logFolder = new File(Main.getInstance().getDataFolder(), "Logs");
		if (!logFolder.exists()) {
			try {
				logFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<File> files = new ArrayList<>();
		// Lists every day folder and keeps the ones that contain a folder for this player; the
		// book label is that folder's name.
		for (File dateFile : logFolder.listFiles()) {
			File dayFolder = new File(logFolder, dateFile.getName());
			if (dayFolder.exists()) {
				File playerFolder = new File(dayFolder, playerName);
				if (playerFolder.exists()) {
					files.add(dateFile);
				}
			}
		}

		Map<Integer, File> pageFiles = new HashMap<>();
		if (!files.isEmpty()) {
			int startId = 0;
			// Page n covers list indexes 7n-7 to 7n-1, e.g. page 2 shows indexes 7 to 13; pageId
			// must be at least 1 because page 0 starts at -7 and files.get(-7) throws.
			for (int id = pageId * displayableIds - displayableIds; id < pageId * displayableIds; id++) {
				if (files.size() > id) {
					File file = files.get(id);
					// Keys are 0 up to the number found on this page with no gaps, so the size
					// check below lines up with slot order.
					pageFiles.put(startId, file);
				}
				startId++;
			}
		}
		int startId = 0;
		// Slots 10 to 16 are the middle row without its two edge slots, which gives the seven
		// books per page.
		for (int displayId = 10; displayId <= 16; displayId++) {
			if (pageFiles.size() > startId) {
				inventory.setItem(displayId, ItemStackUtils.getItem(Material.BOOK, 1, 0,
						"§6" + pageFiles.get(startId).getName().replace(".yml", "")));
			}
			startId++;
		}
		// The previous-page button only appears from page 2 onward; on page 1 slot 18 keeps its
		// pane.
		if (pageId > 1) {
			inventory.setItem(beforeSiteId,
					ItemStackUtils.getNBTItem(Material.GLOWSTONE_DUST, 1, 0,
							Main.getInstance().getConfiguration().getMessage("Inventory.Before"),
							"{BeforePageId:\"" + (pageId - 1) + "\"}"));
		}
		// The condition reduces to size >= 7*pageId + 1, i.e. more entries than the pages so far
		// hold; for page 1 the limit is 14 - 6 = 8, so seven files show no next button and eight
		// do.
		int nextPageSize = (displayableIds * (pageId + 1));
		if (files.size() >= nextPageSize - 6) {
			inventory.setItem(nextSiteId, ItemStackUtils.getNBTItem(Material.REDSTONE, 1, 0,
					Main.getInstance().getConfiguration().getMessage("Inventory.Next"),
					"{NextPageId:\"" + (pageId + 1) + "\"}"));
		}
		return inventory;
	}

	
	/**
	 * Converting all Logs of the Date to an Inventory.
	 * 
	 * @param pageId Page you want to open.
	 * @return An Inventory which contains the required information.
	 */
	public Inventory convertOverview(int pageId) {
		Inventory inventory = Bukkit.createInventory(null, 3 * 9,
				Main.getInstance().getConfiguration().getMessage("Inventory.OverviewName"));		
		for(int id = 0;id <inventory.getSize();id++) {
			inventory.setItem(id, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("GRAY_STAINED_GLASS_PANE") : Material.valueOf("STAINED_GLASS_PANE"), 1, versionId >= 13 ? 0 : 7, " "));
		}
		int displayableIds = 7;
		int nextSiteId = 26;
		int beforeSiteId = 18;
		File logFolder = new File(Main.getInstance().getDataFolder(), "Logs");
		if (!logFolder.exists()) {
			try {
				logFolder.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<File> files = new ArrayList<>();
		// Lists the files for the day chosen in setDate, not the cached logFiles, so files written
		// after setDate also show here.
		File dayFolder = new File(logFolder, date);
		if (dayFolder.exists()) {
			File playerFolder = new File(dayFolder, playerName);
			if (playerFolder.exists()) {
				for (File file : playerFolder.listFiles()) {
					files.add(file);
				}
			}
		}

		Map<Integer, File> pageFiles = new HashMap<>();
		if (!files.isEmpty()) {
			int startId = 0;
			for (int id = pageId * displayableIds - displayableIds; id < pageId * displayableIds; id++) {
				if (files.size() > id) {
					File file = files.get(id);
					pageFiles.put(startId, file);
				}
				startId++;
			}
		}
		int startId = 0;
		for (int displayId = 10; displayId <= 16; displayId++) {
			if (pageFiles.size() > startId) {
				inventory.setItem(displayId, ItemStackUtils.getItem(Material.BOOK, 1, 0,
						"§a" + pageFiles.get(startId).getName().replace(".yml", "")));
			}
			startId++;
		}
		if (pageId > 1) {
			inventory.setItem(beforeSiteId,
					ItemStackUtils.getNBTItem(Material.GLOWSTONE_DUST, 1, 0,
							Main.getInstance().getConfiguration().getMessage("Inventory.Before"),
							"{BeforePageId:\"" + (pageId - 1) + "\"}"));
		}
		int nextPageSize = (displayableIds * (pageId + 1));
		if (files.size() >= nextPageSize - 6) {
			inventory.setItem(nextSiteId, ItemStackUtils.getNBTItem(Material.REDSTONE, 1, 0,
					Main.getInstance().getConfiguration().getMessage("Inventory.Next"),
					"{NextPageId:\"" + (pageId + 1) + "\"}"));
		}
		return inventory;
	}

	/**
	 * Opening the log file with the given file name and switching to event sorting.
	 * 
	 * @param pageId Page you want to open
	 * @param fileName File you want to open
	 * @return An Inventory which contains the required Information.
	 */
	public Inventory convertEventFile(int pageId, String fileName) {
		// A null name returns null without building anything and leaves the stored fileName
		// unchanged.
		if (fileName != null) {
			this.fileName = fileName;
			Inventory inventory = Bukkit.createInventory(null, 3 * 9,
					Main.getInstance().getConfiguration().getMessage("Inventory.EventName"));
			for(int id = 0;id <inventory.getSize();id++) {
				inventory.setItem(id, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("GRAY_STAINED_GLASS_PANE") : Material.valueOf("STAINED_GLASS_PANE"), 1, versionId >= 13 ? 0 : 7, " "));
			}
			int displayableIds = 7;
			int nextSiteId = 26;
			int beforeSiteId = 18;
			int switchId = 22;

			// Slot 22 switches to the time-sorted view, keeping the current page number in its
			// PageId tag.
			inventory.setItem(switchId,
					ItemStackUtils.getNBTItem(Material.GOLD_NUGGET, 1, 0,
							Main.getInstance().getConfiguration().getMessage("Inventory.SwitchTime"),
							"{PageId:\"" + pageId + "\"}"));

			File logFolder = new File(Main.getInstance().getDataFolder(), "Logs");
			if (!logFolder.exists()) {
				try {
					logFolder.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			File dataFile = null;
			File dayFolder = new File(logFolder, date);
			if (dayFolder.exists()) {
				File playerFolder = new File(dayFolder, playerName);
				if (playerFolder.exists()) {
					for (File file : playerFolder.listFiles()) {
						// The last listed file whose name starts with fileName is used; with no
						// match dataFile stays null, HashMap.containsKey(null) is false and the
						// page gets no books.
						if (file.getName().startsWith(fileName)) {
							dataFile = file;
						}
					}
				}
			}

			Map<Integer, List<String>> sortedValues = new HashMap<>();
			int currentId = 0;
			// Reads the map built by sort(1); without a prior setDate it is empty and only buttons
			// and panes appear.
			if (eventSortedFiles.containsKey(dataFile)) {
				Map<String, List<String>> map = eventSortedFiles.get(dataFile);
				// Event order follows HashMap iteration, which is not defined, while messages of
				// one event keep their stored order.
				for (Entry<String, List<String>> entry : map.entrySet()) {
					String eventName = entry.getKey();
					List<String> messageValues = entry.getValue();
					for (String messages : messageValues) {
						List<String> messageList = new ArrayList<>();
						// Same time format as in sort: the millisecond value after ':' in the
						// first '#' segment.
						String time = messages.split("#")[0].split(":")[1];
						Date date = new Date(Long.valueOf(time));
						messageList.add(Main.getInstance().getConfiguration().getMessage("Inventory.TimeReplacer")
								.replace("%convertedTime%", simpleDateFormat.format(date)));
						messageList.add(" ");
						messageList.add(Main.getInstance().getConfiguration().getMessage("Inventory.EventReplacer")
								.replace("%eventName%", eventName));
						int placeId = 0;
						// The first '#' segment, which carries the time, becomes a blank line and
						// each later segment a red line, e.g. "T:1500#a#b" adds " ", "§ca", "§cb"
						// after the time and event lines.
						for (String message : messages.split("#")) {
							if (placeId != 0) {
								messageList.add("§c" + message);
							} else {
								messageList.add(" ");
							}
							placeId++;
						}
						// Consecutive keys from 0 let the paging below index entries like a list.
						sortedValues.put(currentId, messageList);
						currentId++;
					}
				}
			}

			Map<Integer, List<String>> pageData = new HashMap<>();
			if (!sortedValues.isEmpty()) {
				int startId = 0;
				for (int id = pageId * displayableIds - displayableIds; id < pageId * displayableIds; id++) {
					if (sortedValues.size() > id) {
						List<String> values = sortedValues.get(id);
						pageData.put(startId, values);
					}
					startId++;
				}
			}

			int startId = 0;
			for (int displayId = 10; displayId <= 16; displayId++) {
				if (pageData.size() > startId) {
					inventory.setItem(displayId,
							ItemStackUtils.getItem(Material.BOOK, 1, 0, " ", pageData.get(startId)));
				}
				startId++;
			}
			if (pageId > 1) {
				inventory.setItem(beforeSiteId,
						ItemStackUtils.getNBTItem(Material.GLOWSTONE_DUST, 1, 0,
								Main.getInstance().getConfiguration().getMessage("Inventory.Before"),
								"{BeforePageId:\"" + (pageId - 1) + "\"}"));
			} else {
				// On page 1 slot 18 holds a close barrier instead of the previous-page button that
				// the overviews leave out.
				inventory.setItem(beforeSiteId,
						ItemStackUtils.getItem(Material.BARRIER, 1, 0,
								Main.getInstance().getConfiguration().getMessage("Inventory.Close")));
			}
			int nextPageSize = (displayableIds * (pageId + 1));
			// Same next-page rule as the overviews: at least 7*pageId + 1 entries.
			if (sortedValues.size() >= nextPageSize - 6) {
				inventory.setItem(nextSiteId, ItemStackUtils.getNBTItem(Material.REDSTONE, 1, 0,
						Main.getInstance().getConfiguration().getMessage("Inventory.Next"),
						"{NextPageId:\"" + (pageId + 1) + "\"}"));
			}
			return inventory;
		} else {
			return null;
		}
	}

	/**
	 * Opening the log file with the given file name and switching to time sorting.
	 * 
	 * @param pageId Page you want to open
	 * @param fileName File you want to open
	 * @return An Inventory which contains the required information.
	 */
	public Inventory convertTimeFile(int pageId, String fileName) {
		if (fileName != null) {
			this.fileName = fileName;
			Inventory inventory = Bukkit.createInventory(null, 3 * 9,
					Main.getInstance().getConfiguration().getMessage("Inventory.TimeName"));
			for(int id = 0;id <inventory.getSize();id++) {
				inventory.setItem(id, ItemStackUtils.getItem(versionId >= 13 ? Material.valueOf("GRAY_STAINED_GLASS_PANE") : Material.valueOf("STAINED_GLASS_PANE"), 1, versionId >= 13 ? 0 : 7, " "));
			}
			int displayableIds = 7;
			int nextSiteId = 26;
			int beforeSiteId = 18;
			int switchId = 22;

			// Slot 22 switches back to the event-sorted view for the same page number.
			inventory.setItem(switchId,
					ItemStackUtils.getNBTItem(Material.GOLD_NUGGET, 1, 0,
							Main.getInstance().getConfiguration().getMessage("Inventory.SwitchEvent"),
							"{PageId:\"" + pageId + "\"}"));

			File logFolder = new File(Main.getInstance().getDataFolder(), "Logs");
			if (!logFolder.exists()) {
				try {
					logFolder.mkdirs();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			File dataFile = null;
			File dayFolder = new File(logFolder, date);
			if (dayFolder.exists()) {
				File playerFolder = new File(dayFolder, playerName);
				if (playerFolder.exists()) {
					for (File file : playerFolder.listFiles()) {
						if (file.getName().startsWith(fileName)) {
							dataFile = file;
						}
					}
				}
			}

			Map<Integer, List<String>> sortedValues = new HashMap<>();
			int currentId = 0;
			// Reads the map built by sort(0); a missing file or one without parsed entries leaves
			// sortedValues empty.
			if (timeSortedFiles.containsKey(dataFile)) {
				TreeMap<Date, Map<String, String>> treeMap = timeSortedFiles.get(dataFile);
				// Several events logged in the same millisecond appear in HashMap order, which is
				// not defined.
				for (Entry<Date, Map<String, String>> entry : treeMap.entrySet()) {
					Date entryDate = entry.getKey();
					Map<String, String> entryMessages = entry.getValue();
					for (Entry<String, String> messages : entryMessages.entrySet()) {
						List<String> messageList = new ArrayList<>();
						// Entries come out of the TreeMap in ascending time order. Each map holds
						// the events logged at that time.
						messageList.add("§7Time§8: §6" + simpleDateFormat.format(entryDate) + " §7o'Clock");
						messageList.add(" ");
						messageList.add("§7Event§8: §b" + messages.getKey());
						int placeId = 0;
						// As in the event view, the first '#' segment is shown as a blank line and
						// the remaining segments as red lines.
						for (String message : messages.getValue().split("#")) {
							if (placeId != 0) {
								messageList.add("§c" + message);
							} else {
								messageList.add(" ");
							}
							placeId++;
						}
						sortedValues.put(currentId, messageList);
						currentId++;
					}
				}
			}

			Map<Integer, List<String>> pageData = new HashMap<>();
			if (!sortedValues.isEmpty()) {
				int startId = 0;
				for (int id = pageId * displayableIds - displayableIds; id < pageId * displayableIds; id++) {
					if (sortedValues.size() > id) {
						List<String> values = sortedValues.get(id);
						pageData.put(startId, values);
					}
					startId++;
				}
			}

			int startId = 0;
			for (int displayId = 10; displayId <= 16; displayId++) {
				if (pageData.size() > startId) {
					inventory.setItem(displayId,
							ItemStackUtils.getItem(Material.BOOK, 1, 0, " ", pageData.get(startId)));
				}
				startId++;
			}
			// Page 1 gets the close barrier in slot 18; later pages get the previous-page button.
			if (pageId > 1) {
				inventory.setItem(beforeSiteId,
						ItemStackUtils.getNBTItem(Material.GLOWSTONE_DUST, 1, 0,
								Main.getInstance().getConfiguration().getMessage("Inventory.Before"),
								"{BeforePageId:\"" + (pageId - 1) + "\"}"));
			} else {
				inventory.setItem(beforeSiteId,
						ItemStackUtils.getItem(Material.BARRIER, 1, 0,
								Main.getInstance().getConfiguration().getMessage("Inventory.Close")));
			}
			int nextPageSize = (displayableIds * (pageId + 1));
			if (sortedValues.size() >= nextPageSize - 6) {
				inventory.setItem(nextSiteId, ItemStackUtils.getNBTItem(Material.REDSTONE, 1, 0,
						Main.getInstance().getConfiguration().getMessage("Inventory.Next"),
						"{NextPageId:\"" + (pageId + 1) + "\"}"));
			}
			return inventory;
		} else {
			return null;
		}
	}


	/**
	 * Returning the name of the currently opened file.
	 * When this inventory is not opened or a file isnt loaded then it will return null!
	 * 
	 * @return File name of currently loaded file. If no file is loaded then it will return null.
	 */
	public String getFileName() {
		// Returns the last non-null name given to convertEventFile or convertTimeFile, even when
		// no file matched it.
		return fileName;
	}

}

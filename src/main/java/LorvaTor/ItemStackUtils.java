package LorvaTor;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Builds the items of the log menus. The tags of a button, such as the page it leads to, are kept
 * in the item meta's persistent data, under lower-cased keys of this plugin.
 */
public class ItemStackUtils {

	private static Plugin plugin;

	/**
	 * Remembers the plugin whose namespace the tag keys use. Called once on enable.
	 */
	public static void loadUtils() {
		plugin = Main.getInstance();
	}

	/**
	 * Creating an item of the given material, amount and legacy data value, with the given name.
	 */
	public static ItemStack getItem(Material material, int amount, int data, String name) {
		return getItem(material, amount, data, name, null);
	}

	/**
	 * Creating an item of the given material, amount and legacy data value, with the given name
	 * and, where not null, lore.
	 */
	public static ItemStack getItem(Material material, int amount, int data, String name, List<String> lore) {
		ItemStack itemStack = new ItemStack(material, amount, (short) data);
		ItemMeta itemMeta = itemStack.getItemMeta();
		itemMeta.setDisplayName(name);
		if (lore != null) {
			itemMeta.setLore(lore);
		}
		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}

	/**
	 * Creating an item as getItem does, holding the string tags of the given compound, for
	 * example {NextPageId:"2"}.
	 */
	public static ItemStack getNBTItem(Material material, int amount, int data, String name, String nbt) {
		ItemStack itemStack = getItem(material, amount, data, name);
		ItemMeta itemMeta = itemStack.getItemMeta();
		String compound = nbt.trim();
		for (String tag : compound.substring(1, compound.length() - 1).split(",")) {
			String key = tag.substring(0, tag.indexOf(':')).trim();
			String value = tag.substring(tag.indexOf(':') + 1).trim();
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			itemMeta.getPersistentDataContainer().set(new NamespacedKey(plugin, key.toLowerCase()), PersistentDataType.STRING, value);
		}
		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}

	/**
	 * Returning the string tag of the given key, or null where the item has none.
	 */
	public static String getNBTString(ItemStack itemStack, String key) {
		ItemMeta itemMeta = itemStack.getItemMeta();
		if (itemMeta == null) {
			return null;
		}
		return itemMeta.getPersistentDataContainer().get(new NamespacedKey(plugin, key.toLowerCase()), PersistentDataType.STRING);
	}
}

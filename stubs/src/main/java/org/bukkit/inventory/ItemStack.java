// Stand-in for the Bukkit API, not the real thing: a stack of items with its meta.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class ItemStack {

	private final Material type;
	private final int amount;
	private final short durability;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	/**
	 * @param damage the legacy data value
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	/**
	 * A copy of the meta, to be handed back with setItemMeta; null for air, which has none.
	 */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR) {
			return null;
		}
		return meta == null ? new Meta() : meta.clone();
	}

	/**
	 * Always true, and keeps a copy even for AIR; Bukkit returns false where the meta does not fit
	 * the type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		this.meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	/**
	 * Display name, lore and tags of an item.
	 */
	private static class Meta implements ItemMeta, PersistentDataContainer {

		private String displayName;
		private List<String> lore;
		private Map<NamespacedKey, Object> tags = new HashMap<NamespacedKey, Object>();

		@Override
		public boolean hasDisplayName() {
			return displayName != null;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String name) {
			this.displayName = name;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public PersistentDataContainer getPersistentDataContainer() {
			return this;
		}

		@Override
		public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
			// The type is ignored; Bukkit converts and checks the value through it.
			tags.put(key, value);
		}

		@Override
		public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
			Object value = tags.get(key);
			return value == null ? null : type.getComplexType().cast(value);
		}

		@Override
		public ItemMeta clone() {
			Meta copy = new Meta();
			copy.displayName = displayName;
			copy.lore = lore;
			copy.tags = new HashMap<NamespacedKey, Object>(tags);
			return copy;
		}
	}
}

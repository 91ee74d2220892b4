// Stand-in for a Bukkit server's inventory, not the real thing: its slots, the title it was
// created with, and for a player's inventory the four armour slots.
package standin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {

	private final ItemStack[] items;
	private final ItemStack[] armor = new ItemStack[4];
	private final String title;

	public StandInInventory(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int getSize() {
		return items.length;
	}

	@Override
	public ItemStack getItem(int index) {
		return items[index];
	}

	@Override
	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	@Override
	public ItemStack[] getContents() {
		return items.clone();
	}

	@Override
	public void setContents(ItemStack[] contents) {
		fill(items, contents);
	}

	@Override
	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	@Override
	public void setArmorContents(ItemStack[] contents) {
		fill(armor, contents);
	}

	private static void fill(ItemStack[] slots, ItemStack[] contents) {
		if (contents.length > slots.length) {
			throw new IllegalArgumentException("Invalid inventory size; expected " + slots.length + " or less");
		}
		for (int i = 0; i < slots.length; i++) {
			slots[i] = i < contents.length ? contents[i] : null;
		}
	}
}

package ak.CookLoco.RFTB.rftb2.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemUtils {

	/**
	 * A stack of one with that data value, display name and lore; the lore list stays mutable.
	 */
	public static ItemStack buildItem(Material m, short data, String name, String... lore) {
		ItemStack is = new ItemStack(m, 1, data);
		ItemMeta im = is.getItemMeta();
		im.setDisplayName(name);
		im.setLore(new ArrayList<String>(Arrays.asList(lore)));
		is.setItemMeta(im);
		return is;
	}

	/**
	 * Returns a copy of a shop item without its price, which is always the last lore line.
	 */
	public static ItemStack removePrice(ItemStack is) {
		ItemStack copy = is.clone();
		ItemMeta im = copy.getItemMeta();
		if (im == null || !im.hasLore()) return copy;
		List<String> lore = im.getLore();
		lore.remove(lore.size() - 1);
		im.setLore(lore);
		copy.setItemMeta(im);
		return copy;
	}

	/**
	 * Puts the stack in the highest-numbered empty slot of the player's inventory; nothing
	 * happens when it is full.
	 */
	public static void addItemInverse(Player pl, ItemStack is) {
		PlayerInventory inv = pl.getInventory();
		for (int slot = inv.getSize() - 1; slot >= 0; slot--) {
			ItemStack current = inv.getItem(slot);
			if (current == null || current.getType() == Material.AIR) {
				inv.setItem(slot, is);
				return;
			}
		}
	}
}

/*
 * Base for runner shop items: each subclass sets vip_item, price and icon in its constructor, and
 * the getters expose those values to callers.
 */
package ak.CookLoco.RFTB.items.outgame.runneritems;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class RunnerItem {
	protected boolean vip_item = false;
	protected int price;
	protected Material icon;

	public abstract void onClick(Player pl);

	public abstract ItemStack getItem();

	public abstract String getName();

	public int getPrice() {
		return this.price;
	}

	public boolean isVIP() {
		return this.vip_item;
	}
}

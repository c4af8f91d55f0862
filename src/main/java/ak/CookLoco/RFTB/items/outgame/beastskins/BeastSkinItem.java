/*
 * Base for beast skins: subclass constructors fill in the price, icon material and mob type, and
 * the VIP and titan flags start false unless a subclass sets them. Subclasses supply the click
 * action, the item and the name.
 */
package ak.CookLoco.RFTB.items.outgame.beastskins;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class BeastSkinItem {
	protected boolean vip_skin = false;
	protected boolean titan_skin = false;
	protected int price;
	protected Material icon;
	protected EntityType et;
	protected boolean charged;
	protected boolean wither;
	
	public abstract void onClick(Player pl);
	public abstract ItemStack getItem();
	public abstract String getName();
	public int getPrice() { return price; }
	public EntityType getMobType() { return et; }
	public boolean isVIP() { return vip_skin; }
	public boolean isTitan() { return titan_skin; }
}

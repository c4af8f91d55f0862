/*
 * Describes the shredder kit, sold for 50 as a stack of two gold pressure plates; clicking it does
 * nothing in this class.
 */
package ak.CookLoco.RFTB.items.beastkits;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShredderItem extends BeastKitItem
{
  public ShredderItem()
  {
    this.price = 50;
  }
  
  public void onClick(Player pl) {}
  
  public ItemStack getItem()
  {
    // The price line reuses the pass item's price message key, formatted with this kit's own
    // price.
    ItemStack is = ItemUtils.buildItem(Material.GOLD_PLATE, (short)0, RFTB.getColoredMessage("menu.shredder.title"), RFTB.getColoredMessage("menu.shredder.lore1"), RFTB.getColoredMessage("menu.shredder.lore2"), String.format(RFTB.getColoredMessage("spectator.beastpassitem.lore3"), this.price));
    is.setAmount(2);
    return is;
  }
}

/*
 * Describes the spectator pass as a cookie stack whose name and lore come from colored messages,
 * with the price formatted into the last lore line.
 */
package ak.CookLoco.RFTB.items;

import ak.CookLoco.RFTB.items.outgame.OutgameItem;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BeastPassItem
  extends OutgameItem
{
  /**
   * Public and non-final, so other code can change the price shown the next time getItem builds
   * the stack.
   */
  public int price = 80;

  /**
   * Empty, so a click on this item has no effect from this class.
   */
  public void onClick(Player pl) {}

  public ItemStack getItem()
  {
    return ItemUtils.buildItem(Material.COOKIE, (short)0, RFTB.getColoredMessage("spectator.beastpassitem.name"), RFTB.getColoredMessage("spectator.beastpassitem.lore1"), RFTB.getColoredMessage("spectator.beastpassitem.lore2"), String.format(RFTB.getColoredMessage("spectator.beastpassitem.lore3"), this.price));
  }
}

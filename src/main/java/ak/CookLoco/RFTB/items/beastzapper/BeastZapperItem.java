/*
 * Base for zapper tiers: each subclass sets the package-private price in its constructor and
 * supplies the click behaviour and the display item.
 */
package ak.CookLoco.RFTB.items.beastzapper;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public abstract class BeastZapperItem
{
  int price;
  
  public int getPrice()
  {
    return this.price;
  }
  
  public abstract void onClick(Player pl);
  
  public abstract ItemStack getItem();
}

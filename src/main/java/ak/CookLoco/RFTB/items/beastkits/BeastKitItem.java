/*
 * Base for purchasable beast kit items, adding a price that each subclass constructor sets and
 * that defaults to 0.
 */
package ak.CookLoco.RFTB.items.beastkits;

import ak.CookLoco.RFTB.items.outgame.OutgameItem;

public abstract class BeastKitItem
  extends OutgameItem
{
  public int price;
  
  public int getPrice()
  {
    return this.price;
  }
}

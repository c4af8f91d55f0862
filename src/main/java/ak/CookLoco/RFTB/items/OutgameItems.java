/*
 * Lists the lobby items, each pairing an item handler with the stack it builds. The stack is built
 * once when the enum is initialised and then shared by every caller of getItem.
 */
package ak.CookLoco.RFTB.items;

import ak.CookLoco.RFTB.items.outgame.InstructionBookItem;
import ak.CookLoco.RFTB.items.outgame.LobbyCompassItem;
import ak.CookLoco.RFTB.items.outgame.MapSelectorItem;
import ak.CookLoco.RFTB.items.outgame.OutgameItem;
import ak.CookLoco.RFTB.items.outgame.shops.BeastShopItem;
import ak.CookLoco.RFTB.items.outgame.shops.RunnerShopItem;
import ak.CookLoco.RFTB.items.outgame.shops.TrailShopItem;

import org.bukkit.inventory.ItemStack;

public enum OutgameItems
{
  LOBBY_COMPASS(new LobbyCompassItem()),  
  BEAST_SHOP(new BeastShopItem()),
  RUNNER_SHOP(new RunnerShopItem()),
  TRAIL_SHOP(new TrailShopItem()),
  MAP_SELECTOR(new MapSelectorItem()),  
  INSTRUCTION_BOOK(new InstructionBookItem()),
  BEAST_PASS(new BeastPassItem());
  
  ItemStack is;
  OutgameItem oi;
  
  private OutgameItems(OutgameItem item)
  {
    this.oi = item;
    // Built in the constructor, so message lookups happen when the enum loads and later message
    // changes do not reach this cached stack.
    this.is = item.getItem();
  }
  
  public ItemStack getItem()
  {
    return this.is;
  }
  
  public OutgameItem getOutgameItem()
  {
    return this.oi;
  }
  
  /**
   * Returns null instead of throwing when the stack, its meta or its display name is missing.
   */
  public String getItemName()
  {
    if ((this.is == null) || (!this.is.hasItemMeta()) || (!this.is.getItemMeta().hasDisplayName())) {
      return null;
    }
    return this.is.getItemMeta().getDisplayName();
  }
}

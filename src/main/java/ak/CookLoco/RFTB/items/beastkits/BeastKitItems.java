/*
 * Registers the three beast kits and maps a held item stack back to its kit handler.
 */
package ak.CookLoco.RFTB.items.beastkits;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum BeastKitItems
{
  SHREDDER(new ShredderItem()),
  SPEED_POTION(new SpeedPotionItem()),
  RESET_WAND(new ResetWandItem());
  
  private BeastKitItem bki;
  
  private BeastKitItems(BeastKitItem kit)
  {
    this.bki = kit;
  }
  
  public BeastKitItem getBeastKitItem()
  {
    return this.bki;
  }
  
  public static BeastKitItem getBeastKitItem(ItemStack is)
  {
    // The reset wand is matched by type alone because using it changes its durability, which would
    // make a full stack equality check fail after the first use.
    if (is.getType() == Material.REDSTONE_TORCH_ON) {
      return RESET_WAND.getBeastKitItem();
    }
    for (BeastKitItems entry : values()) {
      if (entry.getBeastKitItem().getItem().equals(is)) {
		return entry.getBeastKitItem();
	}
    }
    // No match yields null, so callers must handle that case.
    return null;
  }
}

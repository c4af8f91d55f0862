/*
 * Registers the five zapper tiers, each holding one shared handler instance, and resolves a tier
 * from a material name by comparing it with the type of each tier's item stack.
 */
package ak.CookLoco.RFTB.items;

import ak.CookLoco.RFTB.items.beastzapper.BeastZapperItem;
import ak.CookLoco.RFTB.items.beastzapper.ButterZapperItem;
import ak.CookLoco.RFTB.items.beastzapper.DiamondZapperItem;
import ak.CookLoco.RFTB.items.beastzapper.IronZapperItem;
import ak.CookLoco.RFTB.items.beastzapper.StoneZapperItem;
import ak.CookLoco.RFTB.items.beastzapper.WoodZapperItem;

public enum BeastZapperItems
{
  WOOD_ZAPPER(new WoodZapperItem()),
  STONE_ZAPPER(new StoneZapperItem()),
  IRON_ZAPPER(new IronZapperItem()),
  DIAMOND_ZAPPER(new DiamondZapperItem()),
  BUTTER_ZAPPER(new ButterZapperItem());
  
  BeastZapperItem bzi;
  
  private BeastZapperItems(BeastZapperItem item)
  {
    this.bzi = item;
  }
  
  public BeastZapperItem getBeastZapperItem()
  {
    return this.bzi;
  }
  
  /**
   * Each comparison calls getItem, which builds a fresh stack. Case is ignored, so "IRON_HOE" and
   * "iron_hoe" both return the iron tier. Any name with no match, including null, falls back to
   * the wood tier.
   */
  public static BeastZapperItem getBeastZapperItem(String material_name)
  {
    for (BeastZapperItems entry : values()) {
      if (entry.getBeastZapperItem().getItem().getType().name().equalsIgnoreCase(material_name)) {
		return entry.getBeastZapperItem();
	}
    }
    return WOOD_ZAPPER.getBeastZapperItem();
  }
}

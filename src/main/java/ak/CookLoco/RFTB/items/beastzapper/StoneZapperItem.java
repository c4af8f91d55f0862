/*
 * Defines the stone-hoe zapper tier, priced 200. Each click sends a tracked snowball where the
 * player looks and adds one to the held item's durability, removing the item at its last use.
 */
package ak.CookLoco.RFTB.items.beastzapper;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.tasks.ZapperParticleTask;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;

public class StoneZapperItem extends BeastZapperItem
{
  public StoneZapperItem()
  {
    this.price = 200;
  }
  
  public void onClick(Player pl)
  {
    // The spawn location comes from getTargetBlock with a reach of 2, and the normalised view
    // direction gives the snowball a speed of 1.
    Snowball sb = pl.getWorld().spawn(pl.getTargetBlock(null, 2).getLocation(), Snowball.class);
    sb.setVelocity(pl.getLocation().getDirection().normalize());
    ZapperParticleTask.trackZapperProjectile(sb);
    pl.playSound(pl.getLocation(), Sound.ANVIL_BREAK, 1.0F, 2.0F);
    Material m = pl.getItemInHand().getType();
    // When durability already sits at max minus one the item is removed; any lower value is simply
    // incremented.
    if (pl.getItemInHand().getDurability() == m.getMaxDurability() - 1) {
      pl.setItemInHand(new ItemStack(Material.AIR));
      pl.playSound(pl.getLocation(), Sound.ITEM_BREAK, 1.0F, 1.0F);
    } else {
      pl.getItemInHand().setDurability((short)(pl.getItemInHand().getDurability() + 1));
    }
  }
  
  public ItemStack getItem()
  {
    // Built at max minus 2: the first click raises it to max minus 1 and the second removes it.
    return ItemUtils.buildItem(Material.STONE_HOE, (short)(Material.STONE_HOE.getMaxDurability() - 2), RFTB.getColoredMessage("beastzapper.stonezapperitem.name"), RFTB.getColoredMessage("beastzapper.stonezapperitem.lore1"), RFTB.getColoredMessage("beastzapper.stonezapperitem.lore2"), String.format(RFTB.getColoredMessage("beastzapper.stonezapperitem.lore3"), this.price));
  }
}

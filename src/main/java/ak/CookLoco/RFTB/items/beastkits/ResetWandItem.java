/*
 * Defines the reset wand, sold for 60. When clicked during a started game, it launches a tracked
 * wither skull from the player and wears down the held stack, removing it on the second use.
 */
package ak.CookLoco.RFTB.items.beastkits;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.tasks.ZapperParticleTask;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.entity.WitherSkull;
import org.bukkit.inventory.ItemStack;

public class ResetWandItem
  extends BeastKitItem
{
  public ResetWandItem()
  {
    this.price = 60;
  }
  
  public void onClick(Player pl) {
    RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
    // Use is refused when the player has no game, the game has not started, or the player is in a
    // world named "world". In that case a message is sent and nothing is launched.
    if ((mpl.getGame() == null) || (!mpl.getGame().hasGameStarted()) || (mpl.getBukkitPlayer().getWorld().getName().equals("world"))) {
      pl.sendMessage(RFTB.getColoredMessage("menu.resetwand.cannot.use"));
      return;
    }
    WitherSkull ws = pl.launchProjectile(WitherSkull.class);
    ZapperParticleTask.trackZapperProjectile(ws);
    pl.playSound(pl.getLocation(), Sound.ANVIL_BREAK, 1.0F, 2.0F);
    // The wand is built with durability 2, so the first click sets it to 1 and the second click
    // replaces the held item with air and plays the break sound.
    if (pl.getItemInHand().getDurability() <= 1) {
      pl.setItemInHand(new ItemStack(Material.AIR));
      pl.playSound(pl.getLocation(), Sound.ITEM_BREAK, 1.0F, 1.0F);
    }
    else {
      pl.getItemInHand().setDurability((short)1);
    }
  }
  
  public ItemStack getItem()
  {
    return ItemUtils.buildItem(Material.REDSTONE_TORCH_ON, (short)2, RFTB.getColoredMessage("menu.resetwand.title"), RFTB.getColoredMessage("menu.resetwand.lore1"), RFTB.getColoredMessage("menu.resetwand.lore2"), RFTB.getColoredMessage("menu.resetwand.lore3"), String.format(RFTB.getColoredMessage("spectator.beastpassitem.lore3"), this.price));
  }
}

/*
 * Handles the nether star that replaces a player's last checkpoint beacon. A click teleports the
 * player to the stored checkpoint, clears the checkpoint and its hologram, and empties the hand.
 * It shares the checkpoint and hologram held on RFTBPlayer with CheckpointItem.
 */
package ak.CookLoco.RFTB.items.ingame;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.lib.ParticleEffect;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Nether star given when the last checkpoint beacon is placed. A left click teleports back to the
 * checkpoint and uses the star up.
 */
public class CheckpointReturnItem extends IngameItem {
    /**
     * Same teleport flow as CheckpointItem's left click, except the hand is emptied whatever it
     * holds; with no checkpoint only a message is sent.
     */
    public void onClick(Player pl) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        if (mpl.getCheckpoint() == null) {
            mpl.getBukkitPlayer().sendMessage(RFTB.getColoredMessage("items.ingame.checkpointreturn.leftclick"));
            return;
        }
        Location checkpoint = mpl.getCheckpoint();
        try {
            ParticleEffect.sendToLocation(ParticleEffect.HAPPY_VILLAGER, pl.getLocation(), new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 0.75f, 15);
        } catch (Exception err) {
            err.printStackTrace();
        }
        pl.teleport(checkpoint);
        pl.playSound(pl.getLocation(), Sound.BAT_TAKEOFF, 1f, 0.75f);
        mpl.setCheckpoint(null);
        pl.setItemInHand(new ItemStack(Material.AIR));
        pl.updateInventory();
        if (mpl.getCheckpointHologram() != null) {
            mpl.getCheckpointHologram().destroy();
            mpl.setCheckpointHologram(null);
        }
        pl.sendMessage(RFTB.getColoredMessage("items.ingame.checkpointreturn.onclick"));
    }

    /**
     * Left and right clicks do nothing for this item; all behaviour sits in onClick.
     */
    public void onLeftClick(Player pl) {
    }

    public void onRightClick(Player pl, Location loc) {
    }

    public ItemStack getItem() {
        return ItemUtils.buildItem(Material.NETHER_STAR, (short) 0, RFTB.getColoredMessage("ingame.checkpointreturnitem.name"), RFTB.getColoredMessage("ingame.checkpointreturnitem.lore"));
    }
}

/*
 * Implements the checkpoint beacon for runners in a started game. A right click spends one beacon,
 * stores the clicked location as the player's checkpoint and marks it with a hologram. A left
 * click teleports the player back there. The location and hologram live on the player's RFTBPlayer
 * record, and CheckpointReturnItem reads and clears the same record, so whichever item teleports
 * first uses the checkpoint up.
 */
package ak.CookLoco.RFTB.items.ingame;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.lib.Hologram;
import ak.CookLoco.RFTB.rftb2.lib.ParticleEffect;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;
import ak.CookLoco.RFTB.rftb2.utils.ItemUtils;

import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CheckpointItem extends IngameItem {
    public void onClick(Player pl) {
    }

    /**
     * Teleports to the stored checkpoint and spends it; with none stored, only a message is sent.
     */
    public void onLeftClick(Player pl) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        if (mpl.getCheckpoint() == null) {
            mpl.getBukkitPlayer().sendMessage(RFTB.getColoredMessage("items.ingame.checkpoint.leftclick"));
            return;
        }
        Location checkpoint = mpl.getCheckpoint();
        try {
            // Particles are sent at the spot being left, before the teleport. A failure here is
            // printed and swallowed so the teleport still runs.
            ParticleEffect.sendToLocation(ParticleEffect.HAPPY_VILLAGER, pl.getLocation(), new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 0.75f, 15);
        } catch (Exception err) {
            err.printStackTrace();
        }
        pl.teleport(checkpoint);
        pl.playSound(pl.getLocation(), Sound.BAT_TAKEOFF, 1f, 0.75f);
        // Clearing the checkpoint makes it one-use: a second left click hits the null branch
        // above.
        mpl.setCheckpoint(null);
        // The held stack is removed only when a nether star is in hand; the hologram always goes.
        if (pl.getItemInHand().getType() == Material.NETHER_STAR) {
            pl.setItemInHand(new ItemStack(Material.AIR));
            pl.updateInventory();
        }
        if (mpl.getCheckpointHologram() != null) {
            mpl.getCheckpointHologram().destroy();
            mpl.setCheckpointHologram(null);
        }
        pl.sendMessage(RFTB.getColoredMessage("items.ingame.checkpoint.onclick"));
    }

    /**
     * Places a checkpoint at loc only for a runner in a game that has started; otherwise it
     * returns early, and silently when the player is in no game.
     */
    public void onRightClick(Player pl, Location loc) {
        RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
        if (mpl.getGame() == null) {
            return;
        }
        if (!mpl.isRunner()) {
            mpl.getBukkitPlayer().sendMessage(RFTB.getColoredMessage("items.ingame.checkpoint.rightclick"));
            return;
        }
        if (!mpl.getGame().hasGameStarted()) {
            mpl.getBukkitPlayer().sendMessage(RFTB.getColoredMessage("items.ingame.checkpoint.rightclick.place"));
            return;
        }
        ItemStack is = pl.getInventory().getItemInHand();
        // Spends one beacon: a stack of 3 drops to 2, while the last one is swapped for the
        // nether-star return item, so the player keeps a way back.
        if (is.getAmount() == 1) {
            pl.setItemInHand(IngameItems.CHECKPOINT_RETURN_ITEM.getIngameItem().getItem());
        } else {
            is.setAmount(is.getAmount() - 1);
            pl.setItemInHand(is);
            pl.updateInventory();
        }
        // --- NAMETAGS ---
        Hologram old_hg = mpl.getCheckpointHologram();
        // A player has at most one checkpoint hologram, so placing again replaces the old marker
        // and, through setCheckpoint below, the old location.
        if (old_hg != null) {
            old_hg.destroy();
            mpl.setCheckpointHologram(null);
        }
        Hologram hg = new Hologram(RFTB.getPlugin(), ChatColor.GREEN + pl.getName() + "'s", ChatColor.GRAY + "Checkpoint");
        hg.show(loc, null);
        mpl.setCheckpointHologram(hg);
        try {
            ParticleEffect.sendToLocation(ParticleEffect.HAPPY_VILLAGER, loc, new Random().nextFloat(), new Random().nextFloat(), new Random().nextFloat(), 0.75f, 15);
        } catch (Exception err) {
            err.printStackTrace();
        }
        mpl.setCheckpoint(loc);
        mpl.getBukkitPlayer().playSound(pl.getLocation(), Sound.ORB_PICKUP, 1f, 1f);
        mpl.getBukkitPlayer().sendMessage(RFTB.getColoredMessage("items.ingame.checkpoint.rightclick.success"));
        mpl.getBukkitPlayer().sendMessage(RFTB.getColoredMessage("items.ingame.checkpoint.rightclick.teleport"));
    }

    public ItemStack getItem() {
        return ItemUtils.buildItem(Material.BEACON, (short) 0, RFTB.getColoredMessage("ingame.checkpointitem.name"), RFTB.getColoredMessage("ingame.checkpointitem.lore"));
    }
}

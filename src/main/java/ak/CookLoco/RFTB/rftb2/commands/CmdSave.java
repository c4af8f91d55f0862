/*
 * Admin subcommand that flushes the player's current world to disk. It then replaces each
 * maps/<world>/<sub> folder with a fresh copy of the matching subdirectory of the world folder.
 * Only subdirectories are copied; plain files at the top of the world folder are skipped.
 */
package ak.CookLoco.RFTB.rftb2.commands;

import ak.CookLoco.RFTB.game.Games;

import java.io.File;

import org.bukkit.entity.Player;

public class CmdSave implements BaseCommand {

	@Override
	public boolean onCommand(Player player, String[] args) {
		if (!player.hasPermission(this.getPermission())) {
			player.sendMessage("§cYou do not have permission to use that command!");
			return true;
		}
		String world = player.getWorld().getName();
		// Saving first writes pending world data, so the copy reflects the current state.
		player.getWorld().save();

		// This path is relative to the process working directory, not the plugin data folder.
		File dir = new File(world + File.separator);
		if (dir.exists() && dir.isDirectory()) {
			for (File f : dir.listFiles()) {
				if (f.isDirectory()) {
					// A failure on one subdirectory is printed, and the loop goes on to the next.
					try {
						Games.delete(
								new File("maps" + File.separator + world + File.separator + f.getName()));
						Games.copyFolder(f, new File(
								"maps" + File.separator + world + File.separator + f.getName()));
					} catch (Exception err) {
						err.printStackTrace();
					}
				}
			}
			player.sendMessage("§a" + world + " saved in maps folder");
		}
		return false;
	}

	@Override
	public String help(Player player) {
		String help = "§a/rftb save §a- §bSave the world where you are";
		if (player.hasPermission(getPermission())) {
			return help;
		}
		return "";
	}

	@Override
	public String getPermission() {
		return "rftb.admin";
	}
	
}

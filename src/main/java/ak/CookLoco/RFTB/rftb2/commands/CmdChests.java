/*
 * Admin subcommand that toggles the shared static WorldListener.chest_edit_mode flag. Each call
 * flips the flag to its opposite and tells the player the new state.
 */
package ak.CookLoco.RFTB.rftb2.commands;

import ak.CookLoco.RFTB.rftb2.listeners.WorldListener;

import org.bukkit.entity.Player;

public class CmdChests implements BaseCommand {

	@Override
	public boolean onCommand(Player player, String[] args) {
		if (!player.hasPermission(getPermission())) {
			player.sendMessage("§cYou do not have permission to use that command!");
			return true;
		}


		// Every branch returns true because the command counts as handled either way.
		if (WorldListener.chest_edit_mode) {
			WorldListener.chest_edit_mode = false;
			player.sendMessage("§cNow chests can not be edited");
			return true;
		} else {
			WorldListener.chest_edit_mode = true;
			player.sendMessage("§dNow chests can be edited");
			return true;
		}
	}

	@Override
	public String help(Player player) {
		// Players without rftb.admin get an empty string instead of this help line.
		String help = "§a/rftb chests §a- §benable/disable edit chest mode";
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

/*
 * Contract every rftb subcommand implements: execution, per-player help text, required permission.
 */
package ak.CookLoco.RFTB.rftb2.commands;

import org.bukkit.entity.Player;

public interface BaseCommand {

	public boolean onCommand(Player player, String[] args);

	public String help(Player player);

	public String getPermission();
	
}

/*
 * Admin subcommand that writes per-arena settings into games/<map>.yml under the plugin data
 * folder, taking the map name from the player's current world. The lobby, start and beast cases
 * store the player's location, serialized by ObjectConverter with the true flag. The max_players
 * case stores an integer. Each case loads the file fresh, sets one key and saves at once.
 */
package ak.CookLoco.RFTB.rftb2.commands;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.utils.ObjectConverter;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CmdConfig implements BaseCommand {

	@Override
	public boolean onCommand(Player player, String[] args) {
		if (!player.hasPermission(getPermission())) {
			player.sendMessage("§cYou do not have permission to use that command!");
			return true;
		}
		if (args.length < 1) {
			player.sendMessage("§cToo little arguments!");
			return true;
		}
		// Arena worlds are named "world_<map>"
		if (player.getWorld().getName().split("world_").length < 2) {
			player.sendMessage("§cYou are not in an arena world!");
			return true;
		}
		String map = player.getWorld().getName().split("world_")[1];
		File config_file = new File(RFTB.getPlugin().getDataFolder(),
				"games" + File.separator + map + ".yml");
		// Loading a file that does not exist yields an empty configuration, so the first save
		// creates games/<map>.yml.
		FileConfiguration config = YamlConfiguration.loadConfiguration(config_file);

		switch (args[0].toLowerCase()) {
		case "lobby":
			config.set("pregame_spawn", ObjectConverter.getString(player.getLocation(), true));
			// A save failure is only printed, and the success message is still sent.
			try {
				config.save(config_file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.sendMessage("§aLobby spawn set");
			return true;
		case "start":
			config.set("runner_spawn", ObjectConverter.getString(player.getLocation(), true));
			try {
				config.save(config_file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.sendMessage("§aStart spawn set");
			return true;
		case "beast":
			config.set("beast_spawn", ObjectConverter.getString(player.getLocation(), true));
			try {
				config.save(config_file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.sendMessage("§aBeast spawn set");
			return true;
		case "max_players":
			// A missing second argument raises an index error, and a non-number a parse error;
			// both are caught below, so the default 6 is never stored.
			int maxp = 6;
			try {
				maxp = Integer.parseInt(args[1]);
			} catch (Exception e) {
				player.sendMessage("Max Players must be a number");
				return false;
			}
			config.set("max_players", maxp);
			try {
				config.save(config_file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			player.sendMessage("§aMax players set to: " + maxp);
			return true;
		}
		// Unknown setting names fall through to false.
		return false;
	}

	@Override
	public String help(Player player) {
		String help = "§a/rftb config §e<lobby/beast/start> §a- §bSet spawn in your location\n§a/rftb config §e<max_players> <number> §a- §bSet max players from the arena";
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

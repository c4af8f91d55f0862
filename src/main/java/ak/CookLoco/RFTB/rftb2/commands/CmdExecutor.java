package ak.CookLoco.RFTB.rftb2.commands;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor of /rftb: the first argument, ignoring case, picks the sub-command, which gets the
 * remaining arguments.
 */
public class CmdExecutor implements CommandExecutor {

	private Map<String, BaseCommand> commands = new LinkedHashMap<String, BaseCommand>();

	public CmdExecutor() {
		commands.put("chests", new CmdChests());
		commands.put("config", new CmdConfig());
		commands.put("save", new CmdSave());
		commands.put("set", new CmdSet());
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player)) {
			sender.sendMessage("/" + label + " is a player only command!");
			return true;
		}
		Player player = (Player) sender;
		BaseCommand bc = args.length > 0 ? commands.get(args[0].toLowerCase()) : null;
		if (bc == null) {
			// No argument or an unknown one lists the help lines this player may use.
			for (BaseCommand c : commands.values()) {
				String help = c.help(player);
				if (help != null && !help.isEmpty()) player.sendMessage(help);
			}
			return true;
		}
		bc.onCommand(player, Arrays.copyOfRange(args, 1, args.length));
		return true;
	}
}

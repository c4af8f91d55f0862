/*
 * Builds the end-of-game chat line for a Game, one version for a runner win and one for a beast
 * win, from FancyMessage parts with colours, underlines and hover tooltips. Each line goes only to
 * the players of the server's first world.
 */
package ak.CookLoco.RFTB.rftb2.utils;

import ak.CookLoco.RFTB.game.Game;
import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.util.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ChatUtil {
	public static void broadcastRunnerWinMessage(String[] runners,Game mg){
		String runner_list = "";
		// Joins the names with commas and then drops the trailing one, so {"A","B"} becomes "A,B";
		// an empty array leaves an empty tooltip.
		for(String s: runners){
			runner_list+=s+",";
		}
		if(runner_list.endsWith(",")){
			runner_list = runner_list.substring(0, runner_list.length()-1);
		}
		// Hovering the runners word shows the joined names, hovering the beast word shows
		// mg.getBeast(), and the game name is formatted into the game.chatutil.on message.
		FancyMessage fm = new FancyMessage(">> ").color(ChatColor.GREEN).style(ChatColor.BOLD)
		.then(RFTB.getColoredMessage("game.chatutil.the")).color(ChatColor.GREEN).then(RFTB.getColoredMessage("game.chatutil.runners"))
		.color(ChatColor.AQUA).style(ChatColor.UNDERLINE).tooltip(runner_list).then(String.format(" %s ", RFTB.getColoredMessage("game.chatutil.defeated")))
		.color(ChatColor.GREEN).then(String.format("%s ", RFTB.getColoredMessage("game.chatutil.beast"))).tooltip(mg.getBeast()).color(ChatColor.RED)
		.style(ChatColor.UNDERLINE).then(String.format(RFTB.getColoredMessage("game.chatutil.on"), mg.getName())).color(ChatColor.GREEN);
		fm.send(Bukkit.getWorlds().get(0).getPlayers());
	}

	public static void broadcastBeastWinMessage(Game mg) {
		FancyMessage fm = new FancyMessage(">> ").color(ChatColor.GREEN).style(ChatColor.BOLD)
		.then(RFTB.getColoredMessage("game.chatutil.the")).color(ChatColor.GREEN).then(RFTB.getColoredMessage("game.chatutil.beast"))
		.color(ChatColor.RED).style(ChatColor.UNDERLINE).tooltip(mg.getBeast()).then(String.format(" %s ", RFTB.getColoredMessage("game.chatutil.defeated2")))
		.color(ChatColor.GREEN).then(String.format("%s ", RFTB.getColoredMessage("game.chatutil.runners"))).color(ChatColor.AQUA)
		.then(String.format(RFTB.getColoredMessage("game.chatutil.on"), mg.getName())).color(ChatColor.GREEN);
		fm.send(Bukkit.getWorlds().get(0).getPlayers());
	}
}

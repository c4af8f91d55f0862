/*
 * Builds the sidebar shown to one player and keeps the shared "beast" team in step with each
 * player's state. getScoreboard takes the player's current board, or a new one, and replaces its
 * "sidebar" objective. It then fills the objective through ScoreboardLines, using an in-game
 * layout (runners, time left, map) or a lobby layout (coins, beast skin, runner kit, server
 * address). build() turns slot order into descending scores, and the finished board passes through
 * loadRankTeams before it is returned.
 */
package ak.CookLoco.RFTB.rftb2.lib;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardAPI
{

    /**
     * Returns null when no online player has that name. Otherwise it returns the refreshed board,
     * which is assigned to the player only when force_new is true or the player has no board yet.
     */
    public static Scoreboard getScoreboard(String p_name, boolean force_new)
    {
        if (Bukkit.getPlayer(p_name) == null)
            return null;
        
        Player pl = Bukkit.getPlayer(p_name);
        Scoreboard sb = pl.getScoreboard() != null ? pl.getScoreboard() : RFTB.manager.getNewScoreboard();
        Objective obj = sb.getObjective("sidebar") != null ? sb.getObjective("sidebar") : sb.registerNewObjective("sidebar", "dummy");
        // Unregistering and registering again drops every score left from the previous render, so
        // outdated lines such as an old coin count do not linger on the sidebar.
        obj.unregister();
        obj = sb.getObjective("sidebar") != null ? sb.getObjective("sidebar") : sb.registerNewObjective("sidebar", "dummy");
        obj.setDisplayName(ChatColor.GOLD.toString() + ChatColor.BOLD.toString() + "  " + p_name + "  ");
        obj.setDisplaySlot(DisplaySlot.SIDEBAR);
        
        RFTBPlayer mp = RFTB.getRFTBPlayer(p_name);
        
        // In a game only nine of the ten slots are filled, so slot 9 becomes a placeholder at
        // score 1; the lobby fills all twelve.
        ScoreboardLines sl = new ScoreboardLines(obj, mp.getGame() != null ? 10 : 12);
        if (mp.getGame() != null)
        {
            // The blank separator lines use different format codes (ITALIC, BOLD, UNDERLINE and
            // their combinations) because entries with the same text would share one score and
            // show as a single line.
            sl.addLine(ChatColor.ITALIC.toString(), 0);
            
            sl.addLine(RFTB.getColoredMessage("scoreboard.title.runners"), 1);
            sl.addLine(ChatColor.GREEN.toString() + mp.getGame().getAlivePlayers(), 2);
            
            sl.addLine(ChatColor.BOLD.toString(), 3);
            
            sl.addLine(RFTB.getColoredMessage("scoreboard.title.timeleft"), 4);
            // Time left is 500 minus the game runtime; for example, a runtime of 120 shows 380.
            sl.addLine(ChatColor.RED.toString() + (500 - mp.getGame().getGameRuntime()), 5);
            
            sl.addLine(ChatColor.UNDERLINE.toString(), 6);
            
            sl.addLine(RFTB.getColoredMessage("scoreboard.title.map"), 7);
            sl.addLine(ChatColor.AQUA.toString() + mp.getGame().getName(), 8);
            
        }
        else
        {
            sl.addLine(ChatColor.ITALIC.toString(), 0);
            sl.addLine(RFTB.getColoredMessage("scoreboard.title.coins"), 1);
            sl.addLine(ChatColor.YELLOW + " " + mp.getCoins(), 2);
            
            sl.addLine(ChatColor.BOLD.toString(), 3);
            
            sl.addLine(RFTB.getColoredMessage("scoreboard.title.beastskin"), 4);
            // If reading the skin or its name throws a NullPointerException, the slot falls back
            // to the "none" message instead of aborting the whole render.
            try
            {
            	sl.addLine(ChatColor.LIGHT_PURPLE + " " + (mp.getBeastSkin() != null ? mp.getBeastSkin().getName() : RFTB.getColoredMessage("scoreboard.none")), 5);
            }
            catch (NullPointerException npe)
            {
            	sl.addLine(ChatColor.LIGHT_PURPLE + " " + RFTB.getColoredMessage("scoreboard.none"), 5);
            }
            
            sl.addLine(ChatColor.BOLD.toString() + ChatColor.BOLD.toString(), 6);

            sl.addLine(RFTB.getColoredMessage("scoreboard.title.runnerkit"), 7);
            try
            {
            	sl.addLine(ChatColor.GREEN + " " + (mp.getRunnerKit() != null ? mp.getRunnerKit().getName() : RFTB.getColoredMessage("scoreboard.none")), 8);
            }
            catch (NullPointerException npe)
            {
            	sl.addLine(ChatColor.GREEN + " " + RFTB.getColoredMessage("scoreboard.none"), 8);
            }
            
            sl.addLine(ChatColor.BOLD.toString() + ChatColor.UNDERLINE.toString(), 9);
            sl.addLine(RFTB.getColoredMessage("scoreboard.title.serverip"), 10);
            sl.addLine(RFTB.getColoredMessage("scoreboard.serverip"), 11);
        }
        
        sl.build();
        
        // When the player already had a board, sb is that same board, so the edits above already
        // apply to it without another setScoreboard call.
        if (force_new || pl.getScoreboard() == null)
            pl.setScoreboard(sb);
        
        return loadRankTeams(sb);
    }

    /**
     * The "beast" team is registered when the board has none yet. Each online player
     * with an RFTB record is then added to it or removed from it according to isBeast().
     */
    public static Scoreboard loadRankTeams(Scoreboard scoreboard)
    {
    	if (scoreboard.getTeam("beast") == null)
    	{
    		scoreboard.registerNewTeam("beast").setPrefix(RFTB.getColoredMessage("rank.displayname.beast"));
    	}
        for (Player p : Bukkit.getOnlinePlayers())
        {
            if (p == null || !p.isOnline() || RFTB.getRFTBPlayer(p.getName()) == null)
                continue;
            
            RFTBPlayer mpl = RFTB.getRFTBPlayer(p.getName());
            
            scoreboard.getTeam("beast").setCanSeeFriendlyInvisibles(false);
            
            if (mpl.isBeast())
            {
            	scoreboard.getTeam("beast").addPlayer(p);
            }
            else 
            {
            	scoreboard.getTeam("beast").removePlayer(p);
            }
        }
        
        return scoreboard;
    }

    private static class ScoreboardLines
    {
        private Objective obj;
        private String[] lines;
        
        /**
         * size fixes both the number of slots and the top score; addLine with a slot outside
         * 0..size-1 throws ArrayIndexOutOfBoundsException.
         */
        public ScoreboardLines(Objective obj, int size)
        {
            this.obj = obj;
            this.lines = new String[size];
        }
        
        public void addLine(String line, int lineNumber)
        {
            this.lines[lineNumber] = line;
        }
        
        public void build()
        {
            // Lines are scored from the top down; empty slots get a color code as a unique placeholder entry
            int i = lines.length;
            // With 12 slots, slot 0 gets score 12 and slot 11 gets score 1, and the sidebar lists
            // highest scores first, which keeps the slot order.
            for (String line : this.lines)
            {
                if (line == null)
                {
                    // The entry name is the ChatColor constant at index i, which differs for each
                    // empty slot because i drops after every slot.
                    this.obj.getScore(ChatColor.values()[i].toString()).setScore(i--);
                }
                else
                {
                    // A score entry holds at most 16 characters, so a longer line is cut to 16.
                    if (line.length() > 16)
                        line = line.substring(0, 16);
                    
                    this.obj.getScore(line).setScore(i--);
                }
            }
        }
    }
    
}

/*
 * Moves a player to another BungeeCord server: it messages the player and removes them, then an
 * async task unloads their RFTB data and sends a BungeeCord "Connect" plugin message naming the
 * target server. Last, it queues a sync task that kicks the player.
 */
package ak.CookLoco.RFTB.rftb2.utils;

import ak.CookLoco.RFTB.rftb2.RFTB;
import ak.CookLoco.RFTB.rftb2.listeners.LogoutListener;
import ak.CookLoco.RFTB.rftb2.player.RFTBPlayer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class BungeeUtil {
	public static void transferServer(Player pl,String server_name){
		pl.sendMessage(String.format(RFTB.getColoredMessage("bungee.util.connecting"), server_name));
		pl.sendMessage(RFTB.getColoredMessage("bungee.util.transfered"));
		pl.remove();
		RFTB.getPlugin().getServer().getScheduler().runTaskAsynchronously(RFTB.getPlugin(), new Runnable(){
			@Override
			public void run() {
				RFTBPlayer mpl = RFTB.getRFTBPlayer(pl.getName());
				if(mpl != null){
					// The name goes into LogoutListener.async_uploaded only when unload returns
					// true.
					if(mpl.unload()){
						LogoutListener.async_uploaded.add(mpl.getBukkitPlayer().getName());
					}
				}
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(b);
				try{
					// BungeeCord reads the subchannel name first and then the server name, each as
					// a UTF string, so this order must stay.
					out.writeUTF("Connect");
					out.writeUTF(server_name);	
				}catch(IOException e){
					e.printStackTrace();
				}
				pl.sendPluginMessage(RFTB.getPlugin(), "BungeeCord", b.toByteArray());
				// Kick the player if the transfer has not happened after 5 seconds
				RFTB.getPlugin().getServer().getScheduler().scheduleSyncDelayedTask(RFTB.getPlugin(), new Runnable(){
					@Override
					public void run() {
						pl.kickPlayer(ChatColor.RED+"Server Transfer Connection Timeout"+"\n"+ChatColor.GRAY+"Could not reach target zone machine. (ERR: 808)");
					}
				},100L);
			}
			
		});		
	}
}

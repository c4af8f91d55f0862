package ak.CookLoco.RFTB.game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Container class for tracking Game(s)
 */
public class Games {
	/**
	 * Map to track game worlds
	 */
	public static HashMap<String,Game> game_map = new HashMap<String,Game>();
	
	/**
	 * Retrieve a Game object from the master list
	 * @param map Map to grab
	 * @return The Game object or null if not found
	 */
	public static Game getGame(String map){
		return game_map.get(map);
	}
	
	/**
	 * Initialize all game maps
	 */
	public static void initGames(){
		//Find all map folders, create a Game for each one
		File dir = new File("maps");
		if(!dir.exists() || !dir.isDirectory()) return;
		for(File f : dir.listFiles()){
			String w_name = f.getName();
			if(f.isDirectory()){
				//Replace the world folder with a fresh copy from the maps folder
				try{
					// Each folder under maps replaces the same-named folder in the working
					// directory. A failed copy is logged and the Game is still created.
					Games.delete(new File(f.getName()));
					Games.copyFolder(f, new File(f.getName()));
				}catch(Exception err){ err.printStackTrace(); }
				// The map name is the second "_"-separated part, so world_forest gives forest
				// (world_dark_forest gives dark). A folder with fewer than two parts gets no Game.
				if(w_name.split("_").length < 2) continue;
				String map = w_name.split("_")[1];
				
				File config_file = new File("plugins/RFTB/games"+File.separator+map+".yml");
				FileConfiguration config = YamlConfiguration.loadConfiguration(config_file);
				// The constructor registers the Game in game_map, so the result needs no variable.
				// max_players defaults to 6 when unset.
				new Game(map,config.getInt("max_players",6));
			}
		}
	}

	public static Game[] getGames(){
		// This returns a snapshot array; later changes to game_map do not affect it.
		return Games.game_map.values().toArray(new Game[Games.game_map.values().size()]);
	}
	
	public static void copyFolder(File src, File dest) throws IOException{
		if(src.isDirectory()){
			//if directory not exists, create it
			if(!dest.exists()){
			   dest.mkdir();
			   System.out.println("Directory copied from " + src + "  to " + dest);
			}
			//list all the directory contents
			String files[] = src.list();
			for(String file : files){
			   //construct the src and dest file structure
			   File srcFile = new File(src, file);
			   File destFile = new File(dest, file);
			   //recursive copy
			   copyFolder(srcFile,destFile);
			}
		}else{
			//if file, then copy it
			//Use bytes stream to support all file types
			// An existing destination file is overwritten; both streams are closed on a failure too.
			try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
		    byte[] buffer = new byte[1024];
		    int length;
		    //copy the file content in bytes 
		    while ((length = in.read(buffer)) > 0){
		    	out.write(buffer, 0, length);
		    }
			}
		    System.out.println("File copied from " + src + " to " + dest);
		}
	}
	
	public static void delete(File file) throws IOException{
    	if(file.isDirectory()){
    		//directory is empty, then delete it
    		if(file.list().length == 0){
    		   file.delete();
    		   System.out.println("Directory is deleted : " + file.getAbsolutePath());
    		}else{
    		   //list all the directory contents
        	   String files[] = file.list();
        	   // Deletion is depth-first, and a directory is removed only once its contents are
        	   // gone.
        	   for(String temp : files){
        	      //construct the file structure
        	      File fileDelete = new File(file, temp);
        	      //recursive delete
        	     delete(fileDelete);
        	   }
        	   //check the directory again, if empty then delete it
        	   if(file.list().length==0){
           	     file.delete();
        	     System.out.println("Directory is deleted : " + file.getAbsolutePath());
        	   }
    		}
    	}else{
    		//if file, then delete it
    		file.delete();
    		System.out.println("File is deleted : " + file.getAbsolutePath());
    	}
    }
}

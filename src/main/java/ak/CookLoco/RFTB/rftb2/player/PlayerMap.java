/*
 * Keeps RFTBPlayer records keyed by player name and returns a record only while its isValid check
 * passes, which needs that player to be online.
 */
package ak.CookLoco.RFTB.rftb2.player;

import java.util.HashMap;

public class PlayerMap extends HashMap<String, RFTBPlayer>{

	private static final long serialVersionUID = -24905413152840685L;

	public boolean hasRFTBPlayerData(String p_name){
		return containsKey(p_name) && get(p_name).isValid();
	}
	
	public RFTBPlayer getRFTBPlayer(String p_name){
		return hasRFTBPlayerData(p_name) ? get(p_name) : null;
	}
	
	public void cleanupRFTBPlayer(String p_name){
		remove(p_name);
	}
	
}

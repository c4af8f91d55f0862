package ak.CookLoco.RFTB.rftb2.utils;

import org.bukkit.block.Sign;

public class SignUtils {

	/**
	 * Sets one line (0 to 3) of the sign; the caller sends it with sign.update().
	 */
	public static void setSignText(Sign sign, int line, String text) {
		sign.setLine(line, text);
	}
}

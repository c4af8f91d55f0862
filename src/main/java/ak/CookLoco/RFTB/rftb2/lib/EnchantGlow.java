package ak.CookLoco.RFTB.rftb2.lib;

import net.minecraft.server.v1_7_R4.NBTTagCompound;
import net.minecraft.server.v1_7_R4.NBTTagList;

import org.bukkit.craftbukkit.v1_7_R4.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class EnchantGlow {

	/**
	 * Returns a copy of the stack that glows like an enchanted one but shows no enchantment line:
	 * its tag gets an empty "ench" list.
	 */
	public static ItemStack addGlow(ItemStack is) {
		net.minecraft.server.v1_7_R4.ItemStack nms = CraftItemStack.asNMSCopy(is);
		if (nms == null) return is;
		NBTTagCompound tag = nms.hasTag() ? nms.getTag() : new NBTTagCompound();
		tag.set("ench", new NBTTagList());
		nms.setTag(tag);
		return CraftItemStack.asCraftMirror(nms);
	}
}

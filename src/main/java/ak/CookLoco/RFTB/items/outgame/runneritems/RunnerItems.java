/*
 * Registers each runner item once and caches its ItemStack, so that a stack can be mapped back to
 * its RunnerItem by display name.
 */
package ak.CookLoco.RFTB.items.outgame.runneritems;

import org.bukkit.inventory.ItemStack;

public enum RunnerItems {
	COBWEB(new CobwebItem()), MINES(new MinesItem()), PORTAL_GUN(new PortalGunItem()), GRAPPLING_HOOK(
			new GrapplingHookItem()), SUPER_MINE(new SuperMinesItem());

	RunnerItem ri;
	ItemStack is;

	private RunnerItems(RunnerItem item) {
		// The stack is built when the enum is initialized, so its display name reflects the
		// messages available at that moment.
		ri = item;
		is = item.getItem();
	}

	public ItemStack getItem() {
		return is;
	}

	public RunnerItem getRunnerItem() {
		return ri;
	}

	public static RunnerItem getRunnerItem(ItemStack is) {
		if(is != null && is.hasItemMeta() && is.getItemMeta().hasDisplayName()) {
			for(RunnerItems ris : values()) {
				// Only display names are compared. The first constant in declaration order whose
				// name matches wins, and if nothing matches the method returns null.
				if(ris.getItem().getItemMeta().getDisplayName().equals(is.getItemMeta().getDisplayName())) { return ris.getRunnerItem(); }
			}
			return null;
		}
		return null;
	}

	public String getItemName() {
		return is != null && is.hasItemMeta() && is.getItemMeta().hasDisplayName() ? is.getItemMeta().getDisplayName() : null;
	}
}

/*
 * Registry holding one shared instance of each in-game item, returned by getIngameItem.
 */
package ak.CookLoco.RFTB.items.ingame;

public enum IngameItems {
	CHECKPOINT_ITEM(new CheckpointItem()),
	CHECKPOINT_RETURN_ITEM(new CheckpointReturnItem());
	
	IngameItem ii;
	IngameItems(IngameItem item) {
		ii = item;
	}
	public IngameItem getIngameItem() { return ii; }
}

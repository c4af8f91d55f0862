// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit.entity;

/**
 * Mob constants here return null from getEntityClass, whereas Bukkit returns their entity
 * interfaces.
 */
public enum EntityType {
    DROPPED_ITEM(Item.class), SNOWBALL(Snowball.class), WITHER_SKULL(WitherSkull.class), FIREWORK(Firework.class), CREEPER(null), SKELETON(null),
    ZOMBIE(null), PIG_ZOMBIE(null), ENDERMAN(null), SILVERFISH(null), BLAZE(null), MAGMA_CUBE(null), WITHER(null), SHEEP(null), MUSHROOM_COW(null),
    SQUID(null), SNOWMAN(null), IRON_GOLEM(null), VILLAGER(null), FISHING_HOOK(Fish.class), LIGHTNING(LightningStrike.class), PLAYER(Player.class);

    private final Class<? extends Entity> clazz;

    EntityType(Class<? extends Entity> clazz) { this.clazz = clazz; }
    public Class<? extends Entity> getEntityClass() { return clazz; }
}

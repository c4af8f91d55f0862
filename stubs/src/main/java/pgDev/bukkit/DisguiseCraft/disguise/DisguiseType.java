// Stand-in for the DisguiseCraft plug-in API (stubs/, see README).
package pgDev.bukkit.DisguiseCraft.disguise;

public enum DisguiseType {
    Blaze, Creeper, Enderman, IronGolem, MagmaCube, MushroomCow, PigZombie, Player, Sheep, Silverfish, Skeleton, Snowman, Squid, Villager, Wither, Zombie;

    public static DisguiseType fromString(String text) {
        for (DisguiseType t : values()) if (t.name().equalsIgnoreCase(text)) return t;
        return null;
    }
}

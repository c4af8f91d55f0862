// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit;

public enum Material {
    AIR(0, 0), STONE(1), LAVA(10, 0), WEB(30), WOOL(35), RED_MUSHROOM(40), CHEST(54), SIGN_POST(63, 64), WALL_SIGN(68, 64), STONE_PLATE(70),
    WOOD_PLATE(72), REDSTONE_TORCH_ON(76), SMOOTH_BRICK(98), BEACON(138), GOLD_PLATE(147), CARPET(171),
    IRON_INGOT(265), DIAMOND_SWORD(276, 1, 1561), GOLD_SWORD(283, 1, 32), FEATHER(288), SULPHUR(289), WOOD_HOE(290, 1, 59),
    STONE_HOE(291, 1, 131), IRON_HOE(292, 1, 250), DIAMOND_HOE(293, 1, 1561), GOLD_HOE(294, 1, 32), SEEDS(295),
    DIAMOND_HELMET(310, 1, 363), DIAMOND_CHESTPLATE(311, 1, 528), DIAMOND_LEGGINGS(312, 1, 495), DIAMOND_BOOTS(313, 1, 429),
    SIGN(323, 16), LAVA_BUCKET(327, 1), SNOW_BALL(332, 16), COMPASS(345), FISHING_ROD(346, 1, 64), WATCH(347), INK_SACK(351), COOKIE(357),
    ROTTEN_FLESH(367), ENDER_PEARL(368, 16), BLAZE_ROD(369), POTION(373, 1), FIREBALL(385), WRITTEN_BOOK(387, 16), EMERALD(388),
    EMPTY_MAP(395), SKULL_ITEM(397), NETHER_STAR(399);

    private static final Material[] BY_ID = new Material[400];
    private final int id, maxStack;
    private final short durability;

    Material(int id) { this(id, 64); }
    Material(int id, int stack) { this(id, stack, 0); }
    Material(int id, int stack, int durability) { this.id = id; maxStack = stack; this.durability = (short) durability; }

    public int getId() { return id; }
    public int getMaxStackSize() { return maxStack; }
    public short getMaxDurability() { return durability; }
    public boolean isBlock() { return id < 256; }
    /**
     * Ids that the real enum defines but this subset omits give null here.
     */
    public static Material getMaterial(int id) { return id >= 0 && id < BY_ID.length ? BY_ID[id] : null; }

    static { for (Material m : values()) BY_ID[m.id] = m; }
}

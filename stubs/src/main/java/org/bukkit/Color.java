// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit;

public final class Color {
    public static final Color YELLOW = fromRGB(0xFFFF00);
    private final int rgb;

    private Color(int rgb) { this.rgb = rgb; }
    public static Color fromRGB(int rgb) { return new Color(rgb); }
    @Override public String toString() { return String.format("#%06X", rgb); }
}

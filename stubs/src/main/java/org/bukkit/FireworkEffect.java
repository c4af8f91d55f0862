// Stand-in for the Bukkit 1.7.10 API (stubs/, see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
    /**
     * Only two of the five shapes the real API defines.
     */
    public enum Type { BALL, STAR }

    private final boolean flicker, trail;
    private final List<Color> colors, fades;
    private final Type type;

    FireworkEffect(boolean flicker, boolean trail, List<Color> colors, List<Color> fades, Type type) { this.flicker = flicker; this.trail = trail; this.colors = colors; this.fades = fades; this.type = type; }
    public static Builder builder() { return new Builder(); }
    @Override public String toString() { return type + " colors " + colors + " fade " + fades + (flicker ? " flicker" : "") + (trail ? " trail" : ""); }

    public static final class Builder {
        private boolean flicker, trail;
        private final List<Color> colors = new ArrayList<Color>(), fades = new ArrayList<Color>();
        private Type type = Type.BALL;

        Builder() {}
        public Builder with(Type type) { this.type = type; return this; }
        public Builder withColor(Color color) { colors.add(color); return this; }
        public Builder withFade(Color color) { fades.add(color); return this; }
        public Builder flicker(boolean flicker) { this.flicker = flicker; return this; }
        public Builder trail(boolean trail) { this.trail = trail; return this; }
        /**
         * Accepts an empty color list, whereas real Bukkit throws when no color was added.
         */
        public FireworkEffect build() { return new FireworkEffect(flicker, trail, new ArrayList<Color>(colors), new ArrayList<Color>(fades), type); }
    }
}

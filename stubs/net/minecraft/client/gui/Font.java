// Stand-in for Minecraft's font: a 5x7 bitmap glyph per character, 6 units apart.
package net.minecraft.client.gui;

public class Font {
    private static final String CHARS = "0123456789%Sanity";
    private static final long[] GLYPHS = {
        0x3A33AE62EL, 0x11842108EL, 0x3A211111FL, 0x7C441062EL, 0x8CA97C42L, 0x7E1E0862EL, 0x1910F462EL,
        0x7C2222108L, 0x3A317462EL, 0x3A317844CL, 0x674222173L, 0x3E107043EL, 0xE0BE2FL, 0x16CC631L,
        0x100C2108EL, 0x211C42126L, 0x118BC2EL
    };
    public static final int ADVANCE = 6;

    /** Width in GUI units; § formatting codes take none. */
    public int width(String text) {
        return text.replaceAll("§.", "").length() * ADVANCE;
    }

    /** Whether the glyph of c has its pixel at column x (0-4), row y (0-6) set; unknown glyphs are solid. */
    boolean pixel(char c, int x, int y) {
        if (c == ' ') return false;
        int i = CHARS.indexOf(c);
        return i < 0 || (GLYPHS[i] >> (34 - y * 5 - x) & 1) != 0;
    }
}

// Stand-in for Minecraft's GuiGraphics: fills and text painted into an image of the scaled GUI.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private static final int[] FORMAT_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };
    private final BufferedImage image;

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public BufferedImage image() { return image; }

    /**
     * Corners given in reverse order draw nothing here, while Minecraft's fill swaps them and
     * paints the same rectangle.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.max(y1, 0); y < Math.min(y2, image.getHeight()); y++) {
            for (int x = Math.max(x1, 0); x < Math.min(x2, image.getWidth()); x++) blend(x, y, color);
        }
    }

    /** Draws text; § codes change the colour. Colours without alpha are opaque. */
    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        String s = text.getString();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '§' && i + 1 < s.length()) {
                int code = Character.digit(s.charAt(++i), 16);
                if (code >= 0) color = FORMAT_COLORS[code];
                continue;
            }
            for (int gy = 0; gy < 7; gy++) {
                for (int gx = 0; gx < 5; gx++) {
                    // dropShadow is ignored and every glyph is forced opaque; Minecraft draws the
                    // shadow and keeps a colour's own alpha when it has one.
                    if (font.pixel(c, gx, gy)) fill(x + gx, y + gy, x + gx + 1, y + gy + 1, color | 0xFF000000);
                }
            }
            x += Font.ADVANCE;
        }
        return x;
    }

    /** Paints color over the pixel with its alpha. */
    private void blend(int x, int y, int color) {
        int dst = image.getRGB(x, y);
        float sa = (color >>> 24) / 255f;
        float da = (dst >>> 24) / 255f * (1 - sa);
        float a = sa + da;
        int out = Math.round(a * 255) << 24;
        for (int shift = 0; shift <= 16; shift += 8) {
            float c = a == 0 ? 0 : (((color >> shift) & 0xFF) * sa + ((dst >> shift) & 0xFF) * da) / a;
            out |= Math.round(c) << shift;
        }
        image.setRGB(x, y, out);
    }
}

/*
 * Checks the sanity bar drawn on the client by having the console save HUD snapshots as PNGs under
 * target, then reading them back once Console.run has returned. fillWidth measures the fill along
 * the inside row of the bar's track, and the tests compare that width and a few sampled pixel
 * colours with what each sanity value should give.
 */
package com.peldario.sanity;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ClientTest {
    // The bar's track spans x 343-424 and y 191-195 of the 427x240 GUI; its inside row is y 193.
    private static final int TRACK = 0xFF222222;

    @Test
    void clientFollowsSetAddThePassAndADimensionChange() throws IOException {
        Console.run("sanity set 90 Steve", "hud target/sync-set.png", "sanity add -50 Steve", "hud target/sync-add.png",
                "tick 20", "hud target/sync-pass.png", "give Steve cooked_beef", "eat Steve", "dim Steve the_nether",
                "hud target/sync-dim.png");
        assertEquals(74, fillWidth(hud("sync-set")));
        assertEquals(33, fillWidth(hud("sync-add")));
        assertEquals(35, fillWidth(hud("sync-pass")));
        // Eating sends no sync of its own; the dimension change does.
        assertEquals(37, fillWidth(hud("sync-dim")));
    }

    @Test
    void hudDrawsTheBarInTheBandColour() throws IOException {
        Console.run("sanity set 85 Steve", "hud target/hud-85.png", "sanity set 30 Steve", "hud target/hud-30.png",
                "sanity set 0 Steve", "hud target/hud-0.png");
        BufferedImage high = hud("hud-85");
        assertEquals(70, fillWidth(high));
        assertEquals(0xFF44FF44, high.getRGB(350, 193));
        assertEquals(0xFF000000, high.getRGB(350, 191));
        assertEquals(0xFF000000, high.getRGB(424, 193));
        assertEquals(0x88000000, high.getRGB(341, 196));
        assertEquals(0xFFAAAAAA, high.getRGB(390, 182));
        assertEquals(0xFF55FF55, high.getRGB(323, 190));
        BufferedImage low = hud("hud-30");
        assertEquals(25, fillWidth(low));
        assertEquals(0xFFFF8800, low.getRGB(350, 193));
        BufferedImage empty = hud("hud-0");
        assertEquals(TRACK, empty.getRGB(344, 193));
        assertEquals(0xFFFF5555, empty.getRGB(329, 190));
    }

    private static BufferedImage hud(String name) throws IOException {
        return ImageIO.read(new File("target/" + name + ".png"));
    }

    /** Width of the fill, the left border column included. */
    private static int fillWidth(BufferedImage image) {
        // Scans from 344, the first column past the left border, to the first track-coloured
        // pixel, and counts from 343: at 85% that pixel is at 413, giving 70. A full bar ends the
        // loop at 424 and gives 81, and a track pixel right at 344 gives 0 rather than 1.
        int x = 344;
        while (x < 424 && image.getRGB(x, 193) != TRACK) x++;
        return x == 344 ? 0 : x - 343;
    }
}

package com.peldario.sanity;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Client-side cache of the player's sanity.
 */
@OnlyIn(Dist.CLIENT)
public class ClientSanityData {

    // Internal int value (0-10000) — matches SanityAttachments.SANITY storage
    private static volatile int sanityInt = 5000;

    // ── Setters (called from network) ────────────────────────────────────────

    public static void update(int sanityInt) {
        // Stored as given, with no clamp. Volatile makes the latest write visible to any thread
        // that reads the getters.
        ClientSanityData.sanityInt = sanityInt;
    }

    // ── Getters ───────────────────────────────────────────────────────────────

    /** Raw internal value 0-10000. */
    public static int getSanityInt() {
        return sanityInt;
    }

    /**
     * Percentage 0-100.
     */
    public static float getSanityPercent() {
        return SanityConfig.toPercent(sanityInt);
    }

    // ── Visual helpers ────────────────────────────────────────────────────────

    /**
     * Returns a UI colour (ARGB) based on the sanity percent.
     *  80-100% → green            | 60-79% → light blue
     *  40-59%  → yellow           | 20-39% → orange
     *  <20%    → red
     */
    public static int getSanityColor() {
        float pct = getSanityPercent();
        // Lower bounds are inclusive. Raw 7999 is 79.99% and shows light blue, while raw 8000
        // shows green.
        if (pct >= SanityConfig.THRESHOLD_HIGH) return 0xFF44FF44;   // green
        if (pct >= SanityConfig.THRESHOLD_UNSTABLE) return 0xFF44DDFF;   // light blue
        if (pct >= SanityConfig.THRESHOLD_LOW) return 0xFFFFDD00;   // yellow
        if (pct >= SanityConfig.THRESHOLD_CRITICAL) return 0xFFFF8800;   // orange
        return                  0xFFFF2222;  // red
    }
}

package com.peldario.sanity;

/**
 * Central configuration for all sanity values.
 * Sanity is stored internally as an INT in range [0, 10000].
 * It is displayed to the player as 0.0 – 100.0 (divide by 100).
 *
 *  Example: internal 5000 → display 50.0%
 *           internal 8000 → display 80.0%
 */
public final class SanityConfig {

    // ── Internal int range ───────────────────────────────────────────────────
    public static final int MAX_SANITY_INT = 10000;
    public static final int MIN_SANITY_INT = 0;

    // ── Gains ────────────────────────────────────────────────────────────────
    public static final int GAIN_SLEEP = 400;
    /**
     * Amounts are in internal units, 100 per percent, so 300 is +3%.
     */
    public static final int GAIN_EAT_GOOD = 300;
    public static final int GAIN_EAT_NORMAL = 100;
    public static final int GAIN_PET_ANIMAL = 250;
    public static final int GAIN_EXPLORE_CHUNK = 200;
    public static final int GAIN_DAYLIGHT_TICK = 8;

    // ── Penalties ────────────────────────────────────────────────────────────
    public static final int DRAIN_DARKNESS_TICK = 15;
    public static final int DRAIN_DEEP_CAVE_TICK = 10;
    public static final int DRAIN_NEARBY_MONSTER = 12;
    public static final int DRAIN_CREEPER_BLAST = 800;
    /**
     * 2500 is a quarter of the full range.
     */
    public static final int DRAIN_ON_DEATH = 2500;

    // ── Nighttime base drain rate (per second) ───────────────────────────────
    public static final int DRAIN_NIGHTTIME_TICK    = 8;

    // ── Sleepless Nights multiplier (+60% per night, cap at 700%) ────────────
    public static final float SLEEPLESS_MULTIPLIER  = 0.6f;  // +60% per missed night
    /**
     * Caps the night multiplier at 1 + 10 × 0.6 = 7.0, the 700% noted above.
     */
    public static final int   SLEEPLESS_MAX_STACK   = 10;

    // ── Hunger drain ─────────────────────────────────────────────────────────
    public static final int DRAIN_HUNGRY_TICK = 10;

    // ── Cooldowns (in game ticks, 20 ticks = 1 second) ───────────────────────
    public static final int EAT_COOLDOWN_TICKS = 3600;   // 3 phút
    /**
     * At 20 ticks per second, 6000 is 5 minutes and 2400 is 2 minutes. The matching attachment
     * defaults are these values plus one.
     */
    public static final int PET_COOLDOWN_TICKS = 6000;   // 5 phút
    public static final int EXPLORE_COOLDOWN_TICKS = 2400;   // 2 phút

    // ── State Thresholds (percent) ───────────────────────────────────────────
    public static final float THRESHOLD_CRITICAL = 20f;   // < 20%
    /**
     * These are percent values compared against toPercent. Whether a bound is inclusive depends on
     * the caller.
     */
    public static final float THRESHOLD_LOW = 40f;   // < 40%
    public static final float THRESHOLD_UNSTABLE = 60f;   // < 60%
    public static final float THRESHOLD_HIGH = 80f;   // > 80%
    public static final float THRESHOLD_EUPHORIC = 95f;   // > 95%

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** Convert internal int → display percent (0.0 – 100.0). */
    public static float toPercent(int internal) {
        // The float cast avoids integer division, which would give 0 for everything below 10000.
        // For example, 1234 gives 12.34.
        return (internal / (float) MAX_SANITY_INT) * 100f;
    }

    /** Clamp internal int to valid range. */
    public static int clamp(int internal) {
        // For example, 10400 becomes 10000 and -300 becomes 0.
        return Math.max(MIN_SANITY_INT, Math.min(MAX_SANITY_INT, internal));
    }

    private SanityConfig() {
    }
}

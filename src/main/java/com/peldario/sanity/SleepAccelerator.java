/*
 * Replaces the vanilla sleep skip with a fast-forward. When the skip would happen, it saves the
 * server tick rate, raises it and requests a sprint long enough to reach dawn. It is then polled
 * every server tick and restores the saved rate once the sprint ends or no Overworld player is
 * asleep. A single lazily created instance holds the in-progress flag and the saved rate between
 * these calls.
 */
package com.peldario.sanity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerTickRateManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class SleepAccelerator {

    /**
     * Lazily created on first use and swapped for a fresh one on server start.
     */
    private static SleepAccelerator INSTANCE = null;
    public static SleepAccelerator get() {
        if (INSTANCE == null) INSTANCE = new SleepAccelerator();
        return INSTANCE;
    }
    public static void reset() { INSTANCE = new SleepAccelerator(); }

    public static final float SLEEP_TICK_RATE = 100f;
    private static final float NORMAL_TICK_RATE = 20f;
    static final long DAWN_THRESHOLD = 23460L;

    // Upper bound on the length of a single sprint request
    private static final int MAX_SPRINT_TICKS = 14_000;

    private boolean accelerating = false;
    /**
     * Holds the tick rate in force before acceleration so it can be put back; it returns to 20
     * after each restore.
     */
    private float savedTickRate = NORMAL_TICK_RATE;

    public void onVanillaWouldSkip(ServerLevel overworld) {
        if (accelerating) return;

        // Ticks remaining until day time 23460. For example, time of day 13000 gives 10460, and
        // 23500 wraps to 24000 − 23500 + 23460 = 23960.
        long timeOfDay = overworld.getDayTime() % 24000L;
        long ticksToDawn = (timeOfDay < DAWN_THRESHOLD)
                ? (DAWN_THRESHOLD - timeOfDay)
                : (24000L - timeOfDay + DAWN_THRESHOLD);

        // 200 extra ticks let the sprint run past the dawn point, and the cap bounds the request.
        // For example, 10460 + 200 = 10660 is used as is, while 23960 + 200 = 24160 is cut to
        // 14000.
        int sprintTicks = (int) Math.min(ticksToDawn + 200L, MAX_SPRINT_TICKS);

        savedTickRate = overworld.getServer().tickRateManager().tickrate();
        overworld.getServer().tickRateManager().setTickRate(SLEEP_TICK_RATE);

        accelerating = true;
        overworld.getServer().tickRateManager().requestGameToSprint(sprintTicks);
    }

    public void tick(MinecraftServer server) {
        if (!accelerating) return;

        ServerTickRateManager tm = server.tickRateManager();

        // Sprint ran out → skip done, restore
        if (!tm.isSprinting()) {
            restoreTickRate(server);
            return;
        }

        // Still sprinting, check if everyone already woke
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // Without an Overworld there is nobody to check, so acceleration ends at once.
        if (overworld == null) { restoreTickRate(server); return; }

        boolean anyoneSleeping = overworld.players().stream()
                .anyMatch(LivingEntity::isSleeping);

        // Everyone is awake, so the sprint is cut short and the saved rate restored, rather than
        // running on to dawn.
        if (!anyoneSleeping) {
            tm.stopSprinting();
            restoreTickRate(server);
        }
    }

    private void restoreTickRate(MinecraftServer server) {
        accelerating = false;
        server.tickRateManager().setTickRate(savedTickRate);
        savedTickRate = NORMAL_TICK_RATE;
    }

    /**
     * True only while this accelerator has started a sprint and the server is still sprinting.
     */
    public boolean shouldCancelWakeUp(MinecraftServer server) {
        if (!accelerating) return false;
        return server.tickRateManager().isSprinting();
    }

    public boolean isAccelerating() { return accelerating; }
}

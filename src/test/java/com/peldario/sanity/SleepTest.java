/*
 * Tests how sleeping speeds the night along. Console sessions check that a sleeping Steve raises
 * the tick rate to 100 until shortly after dawn and that waking from a full sleep restores sanity
 * and clears the sleepless count. sprintTicksFrom drives SleepAccelerator directly on a fresh
 * server, resetting it first, and counts the ticks the sprint lasts.
 */
package com.peldario.sanity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

class SleepTest {
    @Test
    void sleepSprintsTheNightToDawn() {
        String out = Console.run("time set 13000", "dim Alex the_nether", "sleep Steve", "tick 101", "status Steve",
                "tick 10500", "status Steve");
        // The skip starts at 13100: 10360 ticks to 23460, plus 200, at 100 ticks a second; the mixin keeps Steve asleep.
        assertTrue(out.contains("sleeping true, fire ticks 0"), out);
        assertTrue(out.contains("day time 13101, tick rate 100.0, sprinting true"), out);
        assertTrue(out.contains("sleeping false, fire ticks 0"), out);
        assertTrue(out.contains("day time 23601, tick rate 20.0, sprinting false"), out);
    }

    @Test
    void wakingAfterAFullSleepRestoresAndClearsTheSleeplessNights() {
        String out = Console.run("time set 12000", "tick 12000", "time set 37000", "tick 20", "status Steve",
                "dim Alex the_nether", "sleep Steve", "tick 11000", "status Steve");
        // One sleepless night is counted at the dawn at 24000, and the full sleep clears it back
        // to 0.
        assertEquals(List.of(1, 0), Console.values(out, "sleepless_nights"));
        assertTrue(out.contains("[Steve chat] [Sanity] Ngủ ngon. Tinh thần dần ổn định."), out);
        // +400 on waking at 47460, then 29 daylight passes of +8.
        List<Integer> sanity = Console.values(out, "sanity");
        assertEquals(sanity.get(0) + 400 + 29 * 8, sanity.get(1));
    }

    @Test
    void sleepingByDayIsRefused() {
        String out = Console.run("time set 1000", "sleep Steve", "tick 200", "status Steve");
        assertTrue(out.contains("You can sleep only at night"), out);
        assertTrue(out.contains("day time 1200, tick rate 20.0, sprinting false"), out);
    }

    @Test
    void sprintLastsUntilDawnPlusAMarginAtMost14000Ticks() {
        // From 13000 the sprint runs to dawn at 23460 plus 200: 10460 + 200 = 10660 ticks. From
        // 23500 that dawn has passed, the next is at 47460, and the 24160 ticks are cut to the
        // 14000 cap.
        assertEquals(10660, sprintTicksFrom(13000));
        assertEquals(14000, sprintTicksFrom(23500));
    }

    private static int sprintTicksFrom(long dayTime) {
        MinecraftServer server = new MinecraftServer(new PrintStream(OutputStream.nullOutputStream()));
        ServerLevel overworld = server.overworld();
        overworld.setDayTime(dayTime);
        SleepAccelerator.reset();
        SleepAccelerator.get().onVanillaWouldSkip(overworld);
        assertEquals(SleepAccelerator.SLEEP_TICK_RATE, server.tickRateManager().tickrate());
        int ticks = 0;
        // Each loop runs one server tick and counts it, stopping on the first tick that finds
        // sprinting over.
        for (; server.tickRateManager().isSprinting(); ticks++) server.tickServer();
        return ticks;
    }
}

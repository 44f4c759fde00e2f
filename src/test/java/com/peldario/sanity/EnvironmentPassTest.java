/*
 * Tests the periodic environment pass that moves sanity once every 20 ticks, steering Steve
 * through time of day, depth, a nearby monster, hunger, chunk changes and sleepless nights, and
 * reading each status back through Console.values. Sanity prints on a 0-10000 scale, so the 5000
 * start is 50% and a set of 85 reads 8500. The effect tests split the output at each status echo
 * and compare the listed effects, and the night tests search the chat text for counted nights and
 * hazards.
 */
package com.peldario.sanity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class EnvironmentPassTest {
    @Test
    void drainsAndBonusesOfAPass() {
        String out = Console.run("time set 6000", "tick 20", "status Steve", "tick 20", "status Steve",
                "tp Steve 0.5 -10 0.5", "tick 20", "status Steve", "summon zombie 5.5 -10 0.5", "tick 20", "status Steve",
                "time set 14000", "tp Steve 0.5 64 0.5", "tick 20", "status Steve", "food Steve 6", "tick 20", "status Steve");
        // First pass explores the spawn chunk (+200); then daylight +8, deep and dark -25, a zombie -12,
        // night on the surface -23, hungry -10 more.
        assertEquals(List.of(5208, 5216, 5191, 5154, 5131, 5098), Console.values(out, "sanity"));
    }

    @Test
    void exploringPaysOnceTheCooldownHasPassed() {
        // The counter is 0 after the first pass and must be above 2400: the 122nd pass pays.
        String out = Console.run("time set 6000", "tick 20", "tp Steve 16.5 64 0.5", "tick 2400", "status Steve",
                "tick 20", "status Steve", "tp Steve 32.5 64 0.5", "tick 20", "status Steve");
        // The first pass at tick 20 gives 5208; the 2400-tick wait then runs 120 daylight passes
        // of +8 with no pay, as the counter only reaches 2400. The next pass, the 122nd, pays 200
        // for chunk x 1, and moving on to x 2 right after pays nothing and leaves last_chunk_x at
        // 1.
        assertEquals(List.of(5208 + 120 * 8, 5208 + 121 * 8 + 200, 5208 + 122 * 8 + 200), Console.values(out, "sanity"));
        assertEquals(List.of(0, 1, 1), Console.values(out, "last_chunk_x"));
    }

    @Test
    void stateEffectsFollowSanity() {
        String[] blocks = Console.run("time set 6000", "sanity set 10 Steve", "tick 20", "status Steve",
                "sanity set 30 Steve", "tick 20", "status Steve", "sanity set 85 Steve", "tick 20", "status Steve",
                "sanity set 97 Steve", "tick 20", "status Steve", "sanity set 50 Steve", "tick 20", "status Steve")
                .split("> status Steve");
        // Part 0 is the output before the first status echo, so each later part holds the status
        // after one set value.
        assertEffects(blocks[1], "mining_fatigue 0", "slowness 0");
        assertEffects(blocks[2], "slowness 0");
        assertEffects(blocks[3], "luck 0");
        assertEffects(blocks[4], "luck 1", "regeneration 1");
        assertEffects(blocks[5]);
    }

    @Test
    void effectThresholdsAtTheirExactBounds() {
        // Steve sleeps, so no drain or bonus moves the value before the effects are chosen.
        String[] blocks = Console.run("time set 14000", "dim Alex the_nether", "sleep Steve",
                "sanity set 20 Steve", "tick 20", "status Steve", "sanity set 40 Steve", "tick 20", "status Steve",
                "sanity set 80 Steve", "tick 20", "status Steve", "sanity set 95 Steve", "tick 20", "status Steve")
                .split("> status Steve");
        // At exactly 20 only slowness applies, so mining fatigue needs less than 20; 40 and 80
        // give nothing, and 95 still gives luck 0, so luck 1 with regeneration needs more than 95.
        assertEffects(blocks[1], "slowness 0");
        assertEffects(blocks[2]);
        assertEffects(blocks[3]);
        assertEffects(blocks[4], "luck 0");
    }

    private static void assertEffects(String status, String... effects) {
        // Drops the nine-character prefix and everything from the last space on, so each entry is
        // the effect name and the number after it.
        List<String> found = status.lines().filter(l -> l.startsWith("  effect ")).map(l -> l.substring(9, l.lastIndexOf(' '))).toList();
        assertEquals(List.of(effects), found, status);
    }

    @Test
    void sleeplessNightsAreCountedAtDawnUpToTen() {
        // From 12000 the first 12000 ticks reach dawn at 24000 and count night 1; the next 240000
        // ticks pass ten more dawns, yet the count stops at 10 while the printed drain grows from
        // 13 to 56.
        String out = Console.run("time set 12000", "tick 12000", "as Steve sanity info", "tick 96000", "tick 144000",
                "as Steve sanity info");
        assertTrue(out.contains("[Steve chat] [Sanity] Đêm thứ 1 không ngủ."), out);
        assertTrue(out.contains("Đêm không ngủ: 1/10 | Drain ban đêm: 13/giây"), out);
        assertTrue(out.contains("[Steve chat] [Sanity] Bạn đã thức 5 đêm liên tiếp..."), out);
        assertFalse(out.contains("Đêm thứ 5"), out);
        assertTrue(out.contains("Đêm không ngủ: 10/10 | Drain ban đêm: 56/giây"), out);
    }

    @Test
    void hazardsOfEachTierComeWithSleeplessNights() {
        String[] lines = new String[12];
        // Nine stacks of 64 cooked beef give the hands something to lose, so the tier-1 output can
        // include an added minecraft:item.
        for (int i = 0; i < 9; i++) lines[i] = "give Steve cooked_beef 64";
        lines[9] = "time set 12000";
        lines[10] = "tick 84000";
        lines[11] = "tick 108000";
        String out = Console.run(lines);
        String beforeTier2 = out.substring(0, out.indexOf("> tick 108000"));
        for (String tier1 : List.of("Đầu bạn đang quay cuồng", "Mắt bạn mờ dần", "Bao tử bạn quặn lên",
                "Bàn tay bạn run — thứ gì đó rơi khỏi tay", "added minecraft:item")) {
            assertTrue(beforeTier2.contains(tier1), tier1);
        }
        assertFalse(beforeTier2.contains("minecraft:zombie"), "no tier 2 before the fourth sleepless night");
        for (String later : List.of("Một nỗi kinh hoàng", "Bạn nghe thấy tiếng bước chân", "added minecraft:zombie",
                "Thực tại xung quanh", "sound minecraft:entity.enderman.teleport", "Cơ thể bạn run rẩy",
                "Sấm chớp", "added minecraft:lightning_bolt", "Tay bạn run quá mạnh", "Tiếng hú vang lên",
                "bốc cháy", "Tâm trí bạn đang vỡ vụn")) {
            assertTrue(out.contains(later), later);
        }
    }
}

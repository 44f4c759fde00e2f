/*
 * Tests how single player events move sanity: eating, petting an animal, their cooldowns, a
 * creeper exploding nearby, death and a pass in the Nether. Each case is a fresh console session
 * from the 5000 start, so every expected number is 5000 plus or minus the changes traced below.
 */
package com.peldario.sanity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class PlayerEventsTest {
    @Test
    void eatingRestoresByFoodQuality() {
        // Cooked beef lifts food from 10 to 18 and sanity from 5000 to 5300; a cookie from a stack
        // of three gives 5100 and leaves two.
        String beef = Console.run("food Steve 10", "give Steve cooked_beef", "eat Steve", "status Steve");
        assertEquals(List.of(5300), Console.values(beef, "sanity"));
        assertTrue(beef.contains("food 18, sleeping false"), beef);
        String cookie = Console.run("give Steve cookie 3", "eat Steve", "status Steve");
        assertEquals(List.of(5100), Console.values(cookie, "sanity"));
        assertTrue(cookie.contains("hotbar: 2 cookie empty"), cookie);
    }

    @Test
    void pettingAnAnimalRestores() {
        String out = Console.run("summon cow 2.5 64 0.5", "interact Steve 3", "status Steve");
        assertEquals(List.of(5250), Console.values(out, "sanity"));
    }

    @Test
    void cooldownsAndNonFoodRefuse() {
        String out = Console.run("give Steve cooked_beef", "eat Steve", "tick 20", "give Steve cookie", "eat Steve",
                "give Steve dirt", "eat Steve", "status Steve", "summon cow 2.5 64 0.5", "summon zombie 4.5 64 0.5",
                "interact Steve 4", "interact Steve 3", "interact Steve 3", "status Steve");
        assertTrue(out.contains("Cannot eat 1 dirt"), out);
        // The cookie within the cooldown neither restores nor restarts it; the zombie and the second pet give nothing.
        assertEquals(List.of(20, 20), Console.values(out, "ticks_since_eat"));
        // 5300 after the beef, +208 from the pass at tick 20 for daylight and a new chunk, then
        // +250 from the first pet only.
        assertEquals(List.of(5300 + 208, 5300 + 208 + 250), Console.values(out, "sanity"));
    }

    @Test
    void anExplodingCreeperCostsPlayersWithinTwentyBlocksAndAKilledOneNothing() {
        String out = Console.run("summon creeper 5.5 64 0.5", "kill 3", "tp Alex 30.5 64 0.5", "summon creeper 2.5 64 0.5",
                "tick 30", "status Steve", "status Alex");
        // Alex was moved to x 30.5, past the 20 blocks, so only Steve loses 800 on top of the
        // pass; creeper #3, killed first, never explodes.
        assertTrue(out.contains("explosion of minecraft:creeper #4"), out);
        // The pass at tick 20 gave both daylight +8 and a new chunk +200, and Steve a monster nearby -12.
        assertEquals(List.of(5196 - 800, 5208), Console.values(out, "sanity"));
    }

    @Test
    void deathCostsAQuarterOfTheSanityHeld() {
        String out = Console.run("sanity set 60 Steve", "tp Steve 40.5 64 0.5", "kill Steve", "status Steve",
                "sanity set 10 Steve", "kill Steve", "status Steve");
        // Each death takes 2500: 6000 drops to 3500, and 1000 stops at 0 rather than going
        // negative.
        assertEquals(List.of(3500, 0), Console.values(out, "sanity"));
        assertTrue(out.contains("Steve in minecraft:overworld at 0.50 64.00 0.50"), out);
    }

    @Test
    void theNetherPassHasNoNightLogic() {
        String out = Console.run("time set 14000", "dim Steve the_nether", "tick 20", "status Steve");
        // Dark -15 and the first explored chunk +200; no night drain, no night counted.
        assertEquals(List.of(5185), Console.values(out, "sanity"));
        assertEquals(List.of(0), Console.values(out, "was_night"));
    }
}

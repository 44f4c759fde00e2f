/*
 * Tests the set, add, reset, max and info forms of the sanity command from the console and from
 * players: values go in as percent and are stored on a 0-10000 scale, and a player who names no
 * target acts on themself. The last case checks that every refused form leaves both players at
 * 5000.
 */
package com.peldario.sanity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class SanityCommandTest {
    @Test
    void modStartsWithItsAttachmentsAndCommands() {
        String out = Console.run("status Steve", "as Steve sanity info");
        assertTrue(out.contains("Steve joined the game") && out.contains("Alex joined the game"), out);
        assertEquals(List.of(5000), Console.values(out, "sanity"));
        // 2401 is just above the 2400 the explore counter must exceed, so the very first pass
        // already pays for the spawn chunk.
        assertEquals(List.of(2401), Console.values(out, "ticks_since_explore"));
        assertTrue(out.contains("[Steve chat] [Sanity] Steve: 50.0% (5000/10000) — Unstable"), out);
    }

    @Test
    void setWithAndWithoutTargets() {
        String out = Console.run("sanity set 37 Alex", "status Alex", "as Steve sanity set 60", "status Steve");
        assertEquals(List.of(3700, 6000), Console.values(out, "sanity"));
        assertTrue(out.contains("[Steve chat] [Sanity] Set Steve's sanity to 60%"), out);
    }

    @Test
    void addClampsAtBothEnds() {
        String out = Console.run("as Steve sanity set 90", "as Steve sanity add 30", "status Steve",
                "sanity add -100 @a", "status Steve", "status Alex");
        // Steve goes 90 + 30 to 10000, not 12000; -100 then takes him from 100 and Alex from 50
        // down to 0, not below.
        assertEquals(List.of(10000, 0, 0), Console.values(out, "sanity"));
        assertTrue(out.contains("[Steve chat] [Sanity] Steve: +30% → 100.0%"), out);
    }

    @Test
    void resetGoesBackToHalf() {
        String out = Console.run("sanity set 10 @a", "sanity reset Alex", "as Steve sanity reset", "status Alex", "status Steve");
        assertEquals(List.of(5000, 5000), Console.values(out, "sanity"));
    }

    @Test
    void maxFillsToFull() {
        String out = Console.run("sanity max Alex", "as Steve sanity max", "status Alex", "status Steve");
        assertEquals(List.of(10000, 10000), Console.values(out, "sanity"));
        assertTrue(out.contains("[Sanity] Alex's sanity → 100%"), out);
    }

    @Test
    void infoShowsEachTarget() {
        String out = Console.run("sanity set 96 Alex", "sanity info @a");
        assertTrue(out.contains("[Sanity] Steve: 50.0% (5000/10000) — Unstable"), out);
        assertTrue(out.contains("[Sanity] Alex: 96.0% (9600/10000) — Euphoric ✦"), out);
        assertTrue(out.contains("Đêm không ngủ: 0/10 | Drain ban đêm: 8/giây"), out);
    }

    @Test
    void refusedCommandsChangeNothing() {
        // Each refused line prints its error and the session goes on: 150 is over the argument's
        // bound of 100, a bare set is incomplete, Bob is not logged in, the console has no player
        // to act on, and Alex, unlike Steve, is answered as if the command did not exist.
        String out = Console.run("sanity set 150 Steve", "sanity set", "sanity set 20 Bob", "sanity max",
                "as Alex sanity max", "status Steve", "status Alex");
        assertTrue(out.contains("Integer must not be more than 100, found 150"), out);
        assertTrue(out.contains("> sanity set\nUnknown or incomplete command"), out);
        assertTrue(out.contains("No player was found"), out);
        assertTrue(out.contains("A player is required to run this command here"), out);
        assertTrue(out.contains("[Alex chat] Unknown or incomplete command"), out);
        assertEquals(List.of(5000, 5000), Console.values(out, "sanity"));
    }
}

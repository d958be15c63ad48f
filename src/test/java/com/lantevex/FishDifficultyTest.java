/*
 * Checks FishDifficulty's weighted tier roll, its id clamping and minimum win time, and the round
 * trip of the two network payloads. The roll helper answers the difficulty's random with a fixed
 * int draw, so each case can put a draw just below or on a tier's cumulative boundary and assert
 * which tier it lands in.
 */
package com.lantevex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lantevex.network.MinigameResultPayload;
import com.lantevex.network.StartMinigamePayload;
import net.minecraft.class_5819;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;

class FishDifficultyTest {
    /** Rolls with a random whose nextInt gives the draw, after checking the bound it is asked for. */
    private static FishDifficulty roll(int luck, int total, int draw) {
        // Only the int draw is scripted; the float and boolean answers are fixed at 0 and false.
        return FishDifficulty.roll(new class_5819() {
            public int method_43048(int bound) {
                // A wrong total fails the test here, inside the roll, so each case checks the
                // summed weights as well as the tier.
                assertEquals(total, bound);
                return draw;
            }

            public float method_43057() {
                return 0;
            }

            public boolean method_43056() {
                return false;
            }
        }, luck);
    }

    @Test
    void luckShiftsTheWeightsAndEachTierStartsAtItsBoundary() {
        // {luck, total weight, draw, tier}: luck 0 and below weighs 50, 32, 14, 4; luck 3 and above 74, 32, 6, 1
        int[][] cases = {{0, 100, 49, 0}, {-2, 100, 50, 1}, {0, 100, 81, 1}, {0, 100, 82, 2}, {0, 100, 95, 2},
                {0, 100, 96, 3}, {3, 113, 73, 0}, {9, 113, 74, 1}, {3, 113, 106, 2}, {3, 113, 112, 3}};
        // Tiers start at cumulative weights: with luck 0, draws 0 to 49 give tier 0, 50 to 81 tier
        // 1, 82 to 95 tier 2 and 96 to 99 tier 3. With luck 3 the limits are 74, 106 and 112 of
        // 113. Luck -2 and 9 land like 0 and 3.
        for (int[] c : cases) {
            // The tier column is an index into values(), so these cases also pin the order of the
            // enum constants.
            assertEquals(FishDifficulty.values()[c[3]], roll(c[0], c[1], c[2]));
        }
    }

    @Test
    void byIdClampsAndMinWinTicksLeavesSlack() {
        // Ids below 0 clamp to the first tier and ids above 3 to the last.
        assertEquals(FishDifficulty.EASY, FishDifficulty.byId(-1));
        assertEquals(FishDifficulty.HARD, FishDifficulty.byId(2));
        assertEquals(FishDifficulty.LEGENDARY, FishDifficulty.byId(7));
        assertEquals(46, FishDifficulty.EASY.minWinTicks()); // 0.7 / 0.012 = 58.3 ticks, 80% of it
        assertEquals(65, FishDifficulty.LEGENDARY.minWinTicks());
    }

    @Test
    void payloadCodecsReadBackWhatTheyWrite() {
        // Both payloads share one buffer and are read back in write order, so each codec must read
        // exactly the bytes it wrote or the second decode misreads.
        class_9129 buf = new class_9129();
        StartMinigamePayload.CODEC.encode(buf, new StartMinigamePayload(300));
        MinigameResultPayload.CODEC.encode(buf, new MinigameResultPayload(true, false));
        assertEquals(new StartMinigamePayload(300), StartMinigamePayload.CODEC.decode(buf));
        assertEquals(new MinigameResultPayload(true, false), MinigameResultPayload.CODEC.decode(buf));
    }
}

package com.lantevex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lantevex.network.MinigameResultPayload;
import com.lantevex.network.StartMinigamePayload;
import net.minecraft.class_5819;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;

class FishDifficultyTest {
    /** Rolls with a random whose nextInt returns the given draw, checking the bound it was asked for. */
    private static FishDifficulty roll(int luck, int expectedTotal, int draw) {
        return FishDifficulty.roll(new class_5819() {
            public int method_43048(int bound) {
                assertEquals(expectedTotal, bound);
                return draw;
            }

            public float method_43057() {
                throw new AssertionError();
            }

            public boolean method_43056() {
                throw new AssertionError();
            }
        }, luck);
    }

    @Test
    void luckShiftsTheWeightsAndEachTierStartsAtItsBoundary() {
        // luck 0: weights 50, 32, 14, 4
        int[] draws = {49, 50, 81, 82, 95, 96};
        FishDifficulty[] tiers = {FishDifficulty.EASY, FishDifficulty.MEDIUM, FishDifficulty.MEDIUM,
                FishDifficulty.HARD, FishDifficulty.HARD, FishDifficulty.LEGENDARY};
        for (int i = 0; i < draws.length; i++) {
            assertEquals(tiers[i], roll(0, 100, draws[i]));
        }
        // luck 3, and above it clamped to 3: weights 74, 32, 6, 1
        assertEquals(FishDifficulty.EASY, roll(3, 113, 73));
        assertEquals(FishDifficulty.MEDIUM, roll(9, 113, 74));
        assertEquals(FishDifficulty.HARD, roll(3, 113, 106));
        assertEquals(FishDifficulty.LEGENDARY, roll(3, 113, 112));
        // negative luck counts as none
        assertEquals(FishDifficulty.LEGENDARY, roll(-2, 100, 99));
    }

    @Test
    void byIdClampsAndMinWinTicksLeavesSlack() {
        assertEquals(FishDifficulty.EASY, FishDifficulty.byId(-1));
        assertEquals(FishDifficulty.HARD, FishDifficulty.byId(2));
        assertEquals(FishDifficulty.LEGENDARY, FishDifficulty.byId(7));
        assertEquals(46, FishDifficulty.EASY.minWinTicks()); // 0.7 / 0.012 = 58.3 ticks, 80% of it
        assertEquals(65, FishDifficulty.LEGENDARY.minWinTicks());
    }

    @Test
    void payloadCodecsReadBackWhatTheyWrite() {
        class_9129 buf = new class_9129();
        StartMinigamePayload.CODEC.encode(buf, new StartMinigamePayload(300));
        MinigameResultPayload.CODEC.encode(buf, new MinigameResultPayload(true, false));
        assertEquals(new StartMinigamePayload(300), StartMinigamePayload.CODEC.decode(buf));
        assertEquals(new MinigameResultPayload(true, false), MinigameResultPayload.CODEC.decode(buf));
    }
}

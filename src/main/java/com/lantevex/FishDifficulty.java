package com.lantevex;

import net.minecraft.class_124;
import net.minecraft.class_5819;

/**
 * Fish difficulty tiers. Each tier sets the minigame mechanics; luck makes the
 * easier tiers more likely to be rolled on a cast.
 */
public enum FishDifficulty {
    /**
     * Declaration order is the difficulty id used by byId(), the index into roll()'s weights and
     * the basis of the perfect-catch experience bonus, so reordering tiers changes all three.
     */
    EASY(0.32f, 0.0120f, 0.0055f, 0.030f, 0.016f, 0.000f, class_124.field_1060),
    MEDIUM(0.26f, 0.0105f, 0.0075f, 0.045f, 0.024f, 0.004f, class_124.field_1054),
    HARD(0.21f, 0.0095f, 0.0095f, 0.060f, 0.034f, 0.010f, class_124.field_1061),
    LEGENDARY(0.17f, 0.0085f, 0.0120f, 0.080f, 0.045f, 0.020f, class_124.field_1076);

    /** Zone height as a fraction of the track. */
    public final float zoneSize;
    /** Progress gained per tick while the fish is inside the zone. */
    public final float gain;
    /** Progress lost per tick while the fish is outside the zone. */
    public final float loss;
    /** Per-tick chance the fish picks a new target. */
    public final float targetChangeChance;
    /** Top fish speed (track fraction per tick). */
    public final float maxSpeed;
    /** Per-tick chance the fish darts away from its position. */
    public final float dartChance;
    public final class_124 color;

    FishDifficulty(float zoneSize, float gain, float loss, float targetChangeChance,
                   float maxSpeed, float dartChance, class_124 color) {
        this.zoneSize = zoneSize;
        this.gain = gain;
        this.loss = loss;
        this.targetChangeChance = targetChangeChance;
        this.maxSpeed = maxSpeed;
        this.dartChance = dartChance;
        this.color = color;
    }

    /**
     * Minimum ticks inside the zone needed to fill the bar from the start
     * value, measured at 80% as slack.
     */
    public int minWinTicks() {
        // For example, EASY needs (1 - 0.30) / 0.0120 ≈ 58.3 ticks and returns 46, while LEGENDARY
        // needs ≈ 82.4 and returns 65.
        float needed = (1.0f - START_PROGRESS) / gain;
        return (int) (needed * 0.8f);
    }

    /** Starting bar value for each fresh attempt. */
    public static final float START_PROGRESS = 0.30f;

    /** Ticks of grace before progress starts draining. */
    public static final int GRACE_TICKS = 15;

    /** Safety timeout of about 60 seconds, in ticks. */
    public static final int TIMEOUT_TICKS = 20 * 60;

    public static FishDifficulty byId(int id) {
        FishDifficulty[] values = values();
        // Out-of-range ids clamp to EASY or LEGENDARY instead of throwing.
        return values[Math.max(0, Math.min(values.length - 1, id))];
    }

    public String translationKey() {
        return "lantevex.difficulty." + this.name().toLowerCase();
    }

    /** Rolls a difficulty for a new bite; higher luck favours easier fish. */
    public static FishDifficulty roll(class_5819 random, int luck) {
        // Luck is clamped to 0..3, so negative luck rolls like 0.
        int luckLevel = Math.max(0, Math.min(3, luck));
        // Luck raises the easy weight and lowers the hard and legendary ones.
        int[] weights = {50 + 8 * luckLevel, 32, Math.max(6, 14 - 3 * luckLevel), Math.max(1, 4 - luckLevel)};
        // At luck 0 the weights are 50/32/14/4 (total 100); at luck 3 they are 74/32/6/1 (total
        // 113).
        int total = 0;
        for (int w : weights) {
            total += w;
        }
        int roll = random.method_43048(total);
        for (int i = 0; i < weights.length; i++) {
            roll -= weights[i];
            if (roll < 0) {
                return values()[i];
            }
        }
        // Never reached, because roll is always below total.
        return EASY;
    }
}

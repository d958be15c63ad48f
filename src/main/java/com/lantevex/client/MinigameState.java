package com.lantevex.client;

import com.lantevex.FishDifficulty;
import com.lantevex.network.MinigameResultPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1787;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_746;

/**
 * Client-side minigame simulation, advanced once per client tick and
 * controlled with the use key.
 */
@Environment(EnvType.CLIENT)
public final class MinigameState {
    // Movement tuning (track fractions per client tick).
    private static final float LIFT = 0.0070f;      // rise while use is held
    private static final float GRAVITY = 0.0060f;   // sink while released
    private static final float MAX_ZONE_SPEED = 0.045f;
    private static final float BOUNCE = 0.4f;       // velocity kept on hitting the bottom
    private static final int RESULT_SHOW_TICKS = 30;
    @Environment(EnvType.CLIENT)
    public enum Phase {
        IDLE,
        PLAYING,
        RESULT
    }

    /**
     * Client-only randomness. The server checks only the elapsed time and the rod, not the fish's
     * path.
     */
    private static final class_5819 RANDOM = class_5819.method_43047();

    /**
     * Public static state for a single game at a time, read by the HUD every frame.
     */
    public static Phase phase = Phase.IDLE;
    public static FishDifficulty difficulty = FishDifficulty.EASY;

    // The green zone's position (lower edge) on the track, 0..1 from the bottom.
    public static float zoneY;
    public static float prevZoneY;
    public static float zoneVel;
    // The fish, same coordinate system.
    public static float fishY;
    public static float prevFishY;
    private static float fishTarget;
    // Remaining ticks of a dart: a short burst at a raised speed cap.
    private static int dartTicks;
    // The catch bar, 0..1.
    public static float progress;
    public static float prevProgress;
    public static boolean fishInZone;
    public static boolean holding;
    // Outcome of the last game, for the HUD banner.
    public static boolean success;
    public static boolean perfect;
    // Timers.
    public static int ticks;
    public static int resultTicks;
    public static long lastTickNanos;
    private static float fishVel;
    // Swallow the use input after a result until the key is released.
    private static boolean suppressUseUntilRelease;
    private MinigameState() {
    }

    public static void start(int difficultyId) {
        class_310 client = class_310.method_1551();
        // Without a hook the start is ignored and the phase stays as it was.
        if (client.field_1724 == null || client.field_1724.field_7513 == null) {
            return; // hook is already gone (e.g. disconnecting)
        }
        difficulty = FishDifficulty.byId(difficultyId);
        phase = Phase.PLAYING;
        ticks = 0;
        zoneY = prevZoneY = 0.0f;
        zoneVel = 0.0f;
        // Fish starts somewhere in the water column.
        fishY = prevFishY = 0.25f + RANDOM.method_43057() * 0.5f;
        fishTarget = fishY;
        fishVel = 0.0f;
        dartTicks = 0;
        progress = prevProgress = FishDifficulty.START_PROGRESS;
        // Cleared by any tick that drains progress, so a perfect catch means the bar never
        // dropped.
        perfect = true;
        fishInZone = false;
        // Resetting the timestamp makes HUD interpolation start fresh.
        lastTickNanos = System.nanoTime();
        client.field_1724.method_5783(class_3417.field_14660, 0.6f, 1.2f);
    }

    public static void reset() {
        phase = Phase.IDLE;
        // Other fields are left stale, which is harmless because the HUD draws nothing in IDLE.
        suppressUseUntilRelease = false;
    }

    /** Whether the use input should be swallowed. */
    public static boolean shouldBlockUse() {
        // Use stays blocked after a result until the key is released, so a held key does not act
        // on the rod the moment the game ends.
        return phase == Phase.PLAYING || suppressUseUntilRelease;
    }

    /** Advances the minigame by one client tick. */
    public static void tick(class_310 client) {
        boolean useDown = client.field_1690.field_1904.method_1434();
        // Checked before the phase switch, so a release is noticed on the same tick.
        if (suppressUseUntilRelease && !useDown) {
            suppressUseUntilRelease = false;
        }

        switch (phase) {
            case PLAYING -> tickPlaying(client, useDown);
            case RESULT -> {
                // 30 ticks is about 1.5 seconds at 20 ticks per second.
                if (--resultTicks <= 0) {
                    phase = Phase.IDLE;
                }
            }
            default -> {
            }
        }
    }

    private static void tickPlaying(class_310 client, boolean useDown) {
        class_746 player = client.field_1724;
        if (player == null || player.field_7513 == null) {
            // The hook is gone before the minigame ended: count it as a loss.
            finish(client, false, false);
            return;
        }

        // Previous values must be copied before any update, because the HUD interpolates from prev
        // to current.
        lastTickNanos = System.nanoTime();
        prevZoneY = zoneY;
        prevFishY = fishY;
        prevProgress = progress;
        ticks++;
        // While a screen is open, holding use does not lift the zone.
        holding = useDown && client.field_1755 == null;

        // The zone rises while use is held and sinks when released, stopped
        // at both ends of the track.
        zoneVel += holding ? LIFT : -GRAVITY;
        // Held from rest, the zone reaches the 0.045 cap in about 7 ticks.
        zoneVel = class_3532.method_15363(zoneVel, -MAX_ZONE_SPEED, MAX_ZONE_SPEED);
        zoneY += zoneVel;
        float maxZ = 1.0f - difficulty.zoneSize;
        if (zoneY < 0.0f) {
            zoneY = 0.0f;
            // Slow impacts stop dead. Faster ones bounce back at 40%, so -0.03 becomes +0.012.
            zoneVel = Math.abs(zoneVel) < 0.004f ? 0.0f : -zoneVel * BOUNCE;
        } else if (zoneY > maxZ) {
            // The top edge stops the zone without a bounce.
            zoneY = maxZ;
            zoneVel = 0.0f;
        }

        // Fish: glides toward a random target that changes now and then;
        // darts are short bursts with a raised speed cap.
        if (RANDOM.method_43057() < difficulty.targetChangeChance) {
            // New targets fall in 0.06..0.94.
            fishTarget = 0.06f + RANDOM.method_43057() * 0.88f;
        }
        if (dartTicks <= 0 && RANDOM.method_43057() < difficulty.dartChance) {
            float dir = RANDOM.method_43056() ? 1f : -1f;
            // A dart aims 0.30..0.60 up or down from the fish, clamped to 0.04..0.96.
            fishTarget = class_3532.method_15363(fishY + dir * (0.30f + RANDOM.method_43057() * 0.30f), 0.04f, 0.96f);
            // Lasts 8 ticks. No new dart can start until it ends.
            dartTicks = 8;
        }
        // During a dart the cap is 2.2 times higher, so LEGENDARY goes from 0.045 to 0.099.
        float maxCap = dartTicks > 0 ? difficulty.maxSpeed * 2.2f : difficulty.maxSpeed;
        if (dartTicks > 0) {
            dartTicks--;
        }
        // The desired speed is 12% of the remaining distance, and velocity closes 35% of the gap
        // to it each tick.
        float desired = (fishTarget - fishY) * 0.12f;
        fishVel += (desired - fishVel) * 0.35f; // smooth acceleration/deceleration
        fishVel = class_3532.method_15363(fishVel, -maxCap, maxCap);
        fishY = class_3532.method_15363(fishY + fishVel, 0.03f, 0.97f);
        // Both zone edges count as inside.
        fishInZone = fishY >= zoneY && fishY <= zoneY + difficulty.zoneSize;

        // Progress: fill inside, drain outside (after the grace period).
        if (fishInZone) {
            progress += difficulty.gain;
            if (ticks % 5 == 0) {
                player.method_5783(class_3417.field_15093, 0.15f, 1.6f + RANDOM.method_43057() * 0.3f);
            }
        } else if (ticks > FishDifficulty.GRACE_TICKS) {
            // Reached only after GRACE_TICKS (15), so the opening ticks neither drain the bar nor
            // cost a perfect catch.
            progress -= difficulty.loss;
            perfect = false;
        }
        progress = class_3532.method_15363(progress, 0.0f, 1.0f);

        // Because of the clamp just above, the bar can end only at exactly 1 or 0.
        if (progress >= 1.0f) {
            finish(client, true, perfect);
        } else if (progress <= 0.0f) {
            finish(client, false, false);
        }
    }

    private static void finish(class_310 client, boolean success, boolean perfect) {
        // Captured first, because only a live hook has a bobber for the server to resolve.
        boolean hadHook = client.field_1724 != null && client.field_1724.field_7513 != null;
        phase = Phase.RESULT;
        resultTicks = RESULT_SHOW_TICKS;
        MinigameState.success = success;
        // perfect is only ever true for a success.
        MinigameState.perfect = success && perfect;
        suppressUseUntilRelease = true;
        prevZoneY = zoneY;
        prevFishY = fishY;
        prevProgress = progress;

        // The result is sent only when the hook exists and the server accepts this payload.
        if (hadHook && ClientPlayNetworking.canSend(MinigameResultPayload.ID)) {
            ClientPlayNetworking.send(new MinigameResultPayload(success, MinigameState.perfect));
        }

        class_746 player = client.field_1724;
        if (player == null) {
            return;
        }
        // The swing uses the main hand if it holds a rod, otherwise the offhand.
        if (success) {
            player.method_5783(class_3417.field_14627, 0.7f, perfect ? 1.4f : 1.0f);
            // Swing the rod right away as feedback before the server acts.
            player.method_6104(player.method_6047().method_7909() instanceof class_1787 ? class_1268.field_5808 : class_1268.field_5810);
        } else {
            player.method_5783(class_3417.field_14596, 0.7f, 0.5f);
        }
    }
}

/*
 * Server side of the fishing minigame: it registers the start payload sent to clients and the
 * result payload they send back, then settles each result against the player's hooked bobber. A
 * loss ends the cast with no catch through lantevex$fail. So does a win that arrives before the
 * difficulty's minWinTicks of server-side elapsed time, or one where no rod is held. A valid win
 * reels in, applies rod damage, plays a sound, counts the rod use and may grant bonus experience.
 */
package com.lantevex;

import com.lantevex.network.MinigameResultPayload;
import com.lantevex.network.StartMinigamePayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1787;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanteVex implements ModInitializer {
    public static final String MOD_ID = "lantevex";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        PayloadTypeRegistry.playS2C().register(StartMinigamePayload.ID, StartMinigamePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(MinigameResultPayload.ID, MinigameResultPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(MinigameResultPayload.ID,
                (payload, context) -> handleResult(context.player(), payload));

        LOGGER.info("Fishing Minigame loaded");
    }

    private static void handleResult(class_3222 player, MinigameResultPayload payload) {
        // Results are dropped when the player's hook is not a MinigameBobber or has no active
        // game, so a packet with no running game changes nothing.
        if (!(player.field_7513 instanceof MinigameBobber bobber) || !bobber.lantevex$isActive()) {
            return;
        }
        if (!payload.success()) {
            // Failures need no validation.
            bobber.lantevex$fail();
            return;
        }

        FishDifficulty difficulty = FishDifficulty.byId(bobber.lantevex$getDifficulty());
        // A win must plausibly take the required time, checked against the
        // server-side elapsed ticks.
        if (bobber.lantevex$getElapsedTicks() < difficulty.minWinTicks()) {
            LOGGER.warn("{} finished fishing minigame too fast ({} ticks), ignoring",
                    player.method_5477().getString(), bobber.lantevex$getElapsedTicks());
            bobber.lantevex$fail();
            return;
        }

        class_1268 hand = findRodHand(player);
        if (hand == null) {
            bobber.lantevex$fail();
            return;
        }
        class_1799 rod = player.method_5998(hand);
        class_1792 rodItem = rod.method_7909();

        // reelIn only reports the damage; it is charged here against the rod in the found hand,
        // which is why a rod must be located first.
        int damage = bobber.lantevex$reelIn(rod);
        rod.method_71012(damage, player, hand);

        class_3218 world = player.method_51469();
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15093, class_3419.field_15254, 1.0f,
                0.4f / (world.method_8409().method_43057() * 0.4f + 0.8f));
        player.method_7259(class_3468.field_15372.method_14956(rodItem));
        if (payload.perfect()) {
            // "Perfect catch": a little bonus experience.
            player.method_7255(2 + difficulty.ordinal() * 2);
        }
    }

    /**
     * The main hand wins when both hands hold a rod; null makes the caller fail the cast.
     */
    private static class_1268 findRodHand(class_3222 player) {
        if (player.method_6047().method_7909() instanceof class_1787) {
            return class_1268.field_5808;
        }
        if (player.method_6079().method_7909() instanceof class_1787) {
            return class_1268.field_5810;
        }
        return null;
    }
}

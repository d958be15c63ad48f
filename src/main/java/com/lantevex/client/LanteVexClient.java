/*
 * Client wiring for the minigame: a start payload from the server begins MinigameState with the
 * sent difficulty, and the end of every client tick advances it. A disconnect returns it to idle,
 * and MinigameHud draws it as a HUD element registered last.
 */
package com.lantevex.client;

import com.lantevex.LanteVex;
import com.lantevex.network.StartMinigamePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public class LanteVexClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(StartMinigamePayload.ID,
                (payload, context) -> MinigameState.start(payload.difficulty()));
        ClientTickEvents.END_CLIENT_TICK.register(MinigameState::tick);
        // Reset also clears the use-key suppression, so a held key from the last game is not
        // swallowed in the next session.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> MinigameState.reset());

        HudElementRegistry.addLast(class_2960.method_60655(LanteVex.MOD_ID, "minigame"),
                MinigameHud::render);
    }
}

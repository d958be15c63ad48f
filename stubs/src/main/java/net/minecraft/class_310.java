// Stand-in for Minecraft's MinecraftClient: one client with its integrated server.
// connect, tick, render and disconnect are the game session's handles on it.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public class_746 field_1724;
    public Object field_1755;
    /** The connection to the integrated server; null while disconnected. */
    public class_634 connection;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void connect(class_3222 serverPlayer) {
        connection = new class_634(serverPlayer);
        field_1724 = new class_746(new class_1937(), serverPlayer.method_5477().getString());
        // The integrated server shares the player's inventory with the client.
        System.arraycopy(serverPlayer.hands, 0, field_1724.hands, 0, 2);
    }

    public void disconnect() {
        class_634 handler = connection;
        connection = null;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        field_1724 = null;
    }

    public void tick() {
        if (field_1724 != null) { // the client sees the server's hook
            field_1724.field_7513 = connection == null ? null : connection.player.field_7513;
        }
        // Every tick with the use key held triggers a use here, with none of Minecraft's four-tick
        // item use cooldown.
        if (field_1690.field_1904.method_1434()) {
            method_1583();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void render(class_332 context) {
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
            element.render(context, new class_9779());
        }
    }

    private void method_1583() {
        if (connection == null) {
            return;
        }
        class_3222 player = connection.player;
        // Use here only casts or reels a rod from the first hand that holds one; Minecraft's item
        // use also aims at the crosshair target and uses other items.
        for (class_1268 hand : class_1268.values()) {
            class_1799 stack = player.method_5998(hand);
            if (stack.method_7909() instanceof class_1787) {
                if (player.field_7513 == null) {
                    new class_1536(player, player.method_51469(), stack.luck);
                    player.method_5783(class_3417.field_14596, 0.5f, 0.4f);
                } else {
                    stack.method_71012(player.field_7513.method_6957(stack), player, hand);
                }
                field_1724.field_7513 = player.field_7513;
                field_1724.method_6104(hand);
                return;
            }
        }
    }
}

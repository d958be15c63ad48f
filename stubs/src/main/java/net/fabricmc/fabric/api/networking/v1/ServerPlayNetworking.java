// Stand-in for Fabric API's ServerPlayNetworking over the client's one connection.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return PayloadTypeRegistry.playC2S().receivers.putIfAbsent(id, (payload, context) -> handler.receive((T) payload, (Context) context)) == null;
    }

    public static boolean canSend(class_3222 player, class_8710.class_9154<?> id) {
        class_310 client = class_310.method_1551();
        return client.connection != null && client.connection.player == player
                && PayloadTypeRegistry.playS2C().receivers.containsKey(id);
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_310 client = class_310.method_1551();
        // A player other than the client's connected one gets nothing here, whereas Fabric API
        // sends to any player over that player's own connection.
        if (client.connection != null && client.connection.player == player) {
            PayloadTypeRegistry.playS2C().send(payload, new ClientPlayNetworking.Context(client, client.field_1724));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }
}

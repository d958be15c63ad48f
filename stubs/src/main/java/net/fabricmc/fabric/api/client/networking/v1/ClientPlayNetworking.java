// Stand-in for Fabric API's ClientPlayNetworking over the client's one connection.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return PayloadTypeRegistry.playS2C().receivers.putIfAbsent(id, (payload, context) -> handler.receive((T) payload, (Context) context)) == null;
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.method_1551().connection != null && PayloadTypeRegistry.playC2S().receivers.containsKey(id);
    }

    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        // While disconnected the payload is dropped without a word here, unlike Fabric API, which
        // throws an IllegalStateException.
        if (client.connection != null) {
            PayloadTypeRegistry.playC2S().send(payload, new ServerPlayNetworking.Context(client.connection.player));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client, class_746 player) {
    }
}

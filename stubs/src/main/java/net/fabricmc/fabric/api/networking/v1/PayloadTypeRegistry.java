// Stand-in for Fabric API's PayloadTypeRegistry: the codecs of one direction of the client's one connection,
// and the receivers on the side that direction arrives at.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry(), C2S = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();
    public final Map<class_8710.class_9154<?>, BiConsumer<class_8710, Object>> receivers = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        codecs.put(id, codec);
    }

    /** Writes the payload with its codec, reads it back on the other side and hands it to the receiver there. */
    @SuppressWarnings("unchecked")
    public void send(class_8710 payload, Object context) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type not registered: " + payload.method_56479().id());
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 received = codec.decode(buf);
        BiConsumer<class_8710, Object> receiver = receivers.get(payload.method_56479());
        if (receiver != null) {
            receiver.accept(received, context);
        }
    }
}

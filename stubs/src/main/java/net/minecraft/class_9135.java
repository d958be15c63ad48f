// Stand-in for Minecraft's PacketCodecs: BOOLEAN as one byte, VAR_INT in 7-bit groups.
package net.minecraft;

public final class class_9135 {
    public static final class_9139<class_9129, Boolean> field_48547 =
            class_9139.of(buf -> buf.readByte() != 0, (buf, value) -> buf.writeByte(value ? 1 : 0));

    public static final class_9139<class_9129, Integer> field_48550 = class_9139.of(buf -> {
        int value = 0;
        // No five-byte limit is kept here, unlike Minecraft's VarInt, which throws when a value
        // runs longer.
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }, (buf, value) -> {
        int v = value;
        for (; (v & ~0x7F) != 0; v >>>= 7) {
            buf.writeByte(v & 0x7F | 0x80);
        }
        buf.writeByte(v);
    });
}

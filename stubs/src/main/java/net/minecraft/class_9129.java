// Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): a plain growable byte buffer.
package net.minecraft;

import java.util.Arrays;

public class class_9129 {
    private byte[] bytes = new byte[16];
    private int writer, reader;

    public void writeByte(int value) {
        if (writer == bytes.length) {
            bytes = Arrays.copyOf(bytes, writer * 2);
        }
        bytes[writer++] = (byte) value;
    }

    public byte readByte() {
        if (reader >= writer) {
            throw new IndexOutOfBoundsException("no bytes left to read");
        }
        return bytes[reader++];
    }
}

// Stand-in for Minecraft's RegistryByteBuf: a plain growable byte buffer.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_9129 extends ByteArrayOutputStream {
    private int reader;

    public void writeByte(int value) {
        write(value);
    }

    public byte readByte() {
        if (reader >= count) {
            throw new IndexOutOfBoundsException("no bytes left to read");
        }
        return buf[reader++];
    }
}

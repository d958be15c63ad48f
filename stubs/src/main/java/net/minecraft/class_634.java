// Stand-in for Minecraft's ClientPlayNetworkHandler: the client's one connection,
// to its server player on the integrated server.
package net.minecraft;

public class class_634 {
    public final class_3222 player;

    public class_634(class_3222 player) {
        this.player = player;
    }
}

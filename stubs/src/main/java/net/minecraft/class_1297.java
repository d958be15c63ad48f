// Stand-in for Minecraft's Entity: lives in a world, plays sounds there, can be discarded.
package net.minecraft;

public class class_1297 {
    private final class_1937 world;
    private final class_5819 random = class_5819.method_43047();

    public class_1297(class_1937 world) {
        this.world = world;
        world.entities.add(this);
    }

    public void method_5773() {
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_5819 method_59922() {
        return random;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, class_3419.field_15254, volume, pitch);
    }

    public void method_31472() {
        world.entities.remove(this);
    }

    /**
     * The position is fixed at x 0, y 64, z 0 in this stub, unlike Minecraft, where an entity's
     * coordinates move with it.
     */
    public double method_23317() {
        return 0;
    }

    public double method_23318() {
        return 64;
    }

    public double method_23321() {
        return 0;
    }
}

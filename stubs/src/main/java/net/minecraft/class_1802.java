// Stand-in for Minecraft's Items: the items the mod and the game session use.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = new class_1792("air");
    public static final class_1792 field_8378 = new class_1787("fishing_rod");
    public static final class_1792 field_8429 = new class_1792("cod");
    public static final class_1792 field_8209 = new class_1792("salmon");
    public static final class_1792 field_8846 = new class_1792("tropical_fish");
    public static final class_1792 field_8323 = new class_1792("pufferfish");
}

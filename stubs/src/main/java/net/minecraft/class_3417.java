// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15093 = new class_3414("entity.fishing_bobber.retrieve");
    public static final class_3414 field_14660 = new class_3414("entity.fishing_bobber.splash");
    public static final class_3414 field_14627 = new class_3414("entity.experience_orb.pickup");
    public static final class_3414 field_14596 = new class_3414("entity.fishing_bobber.throw");
}

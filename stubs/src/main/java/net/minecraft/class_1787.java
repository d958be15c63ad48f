// Stand-in for Minecraft's FishingRodItem; casting and reeling are in class_310.method_1583.
package net.minecraft;

public class class_1787 extends class_1792 {
    public class_1787(String id) {
        super(id);
    }
}

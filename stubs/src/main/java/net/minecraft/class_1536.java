// Stand-in for Minecraft's FishingBobberEntity: waits, bites, and gives its owner
// a fish when reeled in during a bite.
package net.minecraft;

public class class_1536 extends class_1297 {
    private static final class_1792[] FISH = {class_1802.field_8429, class_1802.field_8209, class_1802.field_8846, class_1802.field_8323};
    private final class_1657 owner;
    private int field_7173;
    private int waitCountdown;
    private final int field_7171;

    public class_1536(class_1657 owner, class_1937 world, int luckBonus) {
        super(world);
        this.owner = owner;
        this.field_7171 = luckBonus;
        owner.field_7513 = this;
    }

    @Override
    public void method_5773() {
        if (method_73183() instanceof class_3218) {
            method_6949(new class_2338());
        }
    }

    private void method_6949(class_2338 pos) {
        if (field_7173 > 0) {
            field_7173--;
        } else if (waitCountdown > 0) {
            if (--waitCountdown == 0) {
                field_7173 = 20 + method_59922().method_43048(21);
                method_5783(class_3417.field_14660, 0.25f, 1.0f);
            }
        } else {
            waitCountdown = 100 + method_59922().method_43048(500);
        }
    }

    public int method_6957(class_1799 usedItem) {
        int damage = 0;
        if (field_7173 > 0) {
            // The catch is one of four fixed fish with no experience orb, unlike Minecraft, which
            // rolls the fishing loot table.
            owner.inventory.add(new class_1799(FISH[method_59922().method_43048(FISH.length)]));
            damage = 1;
        }
        method_31472();
        return damage;
    }

    public class_1657 method_6947() {
        return owner;
    }

    @Override
    public void method_31472() {
        super.method_31472();
        if (owner.field_7513 == this) {
            owner.field_7513 = null;
        }
    }
}

// Stand-in for Minecraft's ItemStack: an item with the damage it has taken.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    /** Damage taken so far, and the Luck of the Sea level of a rod. */
    public int damage, luck;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Adds the amount as given; Minecraft also applies Unbreaking.
     */
    public void method_71012(int amount, class_1657 player, class_1268 hand) {
        damage += amount;
    }
}

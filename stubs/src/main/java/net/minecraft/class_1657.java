// Stand-in for Minecraft's PlayerEntity: two hands, received items, stats and experience.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1657 extends class_1297 {
    private final String name;
    public class_1536 field_7513;
    public final class_1799[] hands = {new class_1799(class_1802.field_8162), new class_1799(class_1802.field_8162)};
    public final List<class_1799> inventory = new ArrayList<>();
    public final Map<class_3445<?>, Integer> stats = new HashMap<>();
    public int totalExperience;
    public class_1268 swungHand;

    public class_1657(class_1937 world, String name) {
        super(world);
        this.name = name;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands[hand.ordinal()];
    }

    public class_1799 method_6047() {
        return hands[0];
    }

    public class_1799 method_6079() {
        return hands[1];
    }

    public void method_6104(class_1268 hand) {
        swungHand = hand;
    }

    public void method_7259(class_3445<?> stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public void method_7255(int experience) {
        // Only the total is added to here, whereas Minecraft also advances the player's level and
        // progress.
        totalExperience += experience;
    }
}

// Stand-in for Minecraft's ServerWorld: its tick ticks every entity in it.
package net.minecraft;

import java.util.List;

public class class_3218 extends class_1937 {
    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) {
            entity.method_5773();
        }
    }
}

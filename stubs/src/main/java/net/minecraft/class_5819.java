// Stand-in for Minecraft's Random, backed by java.util.Random.
package net.minecraft;

public interface class_5819 {
    /**
     * Numbers come from java.util.Random here, not from Minecraft's own random algorithms.
     */
    static class_5819 method_43047() {
        java.util.Random random = new java.util.Random();
        return new class_5819() {
            public int method_43048(int bound) {
                return random.nextInt(bound);
            }

            public float method_43057() {
                return random.nextFloat();
            }

            public boolean method_43056() {
                return random.nextBoolean();
            }
        };
    }

    int method_43048(int bound);

    float method_43057();

    boolean method_43056();
}

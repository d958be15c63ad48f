// Stand-in for Minecraft's KeyBinding: pressed or not, and the name of its key.
package net.minecraft;

public class class_304 {
    private final String boundKey;
    public boolean pressed;

    public class_304(String boundKey) {
        this.boundKey = boundKey;
    }

    public boolean method_1434() {
        return pressed;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(boundKey);
    }
}

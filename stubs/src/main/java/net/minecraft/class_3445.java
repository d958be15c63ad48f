// Stand-in for Minecraft's Stat: one per item and stat type.
package net.minecraft;

public class class_3445<T> {
}

// Stand-in for Minecraft's BlockPos (intermediary class_2338): a plain type, nothing reads it.
package net.minecraft;

public class class_2338 {
}

// Stand-in for Minecraft's BlockPos: a plain type, nothing reads it.
package net.minecraft;

public class class_2338 {
}

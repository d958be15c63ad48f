// Stand-in for Minecraft's RenderTickCounter: a plain type, nothing reads it.
package net.minecraft;

public class class_9779 {
}

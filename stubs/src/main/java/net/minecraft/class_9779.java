// Stand-in for Minecraft's RenderTickCounter (intermediary class_9779): a plain type, nothing reads it.
package net.minecraft;

public class class_9779 {
}

// Stand-in for Minecraft's Stat (intermediary class_3445): one per item and stat type.
package net.minecraft;

public class class_3445<T> {
}

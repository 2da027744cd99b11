// Stand-in for Minecraft's Mth: the one helper the mod calls, clamping an int into min..max.
package net.minecraft.util;

public class Mth {

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}

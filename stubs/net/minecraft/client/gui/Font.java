// Stand-in for Minecraft's Font: an AWT font about the height of the game's 9-pixel lines.
package net.minecraft.client.gui;

public class Font {

    public final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9);
}

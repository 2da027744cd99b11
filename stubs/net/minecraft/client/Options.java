// Stand-in for Minecraft's Options: only the flag that hides the HUD.
package net.minecraft.client;

public class Options {

    public boolean f_92062_;
}

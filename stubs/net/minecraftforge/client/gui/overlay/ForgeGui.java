// Stand-in for Forge's ForgeGui, the in-game HUD that draws the overlays; the mod does not use it.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}

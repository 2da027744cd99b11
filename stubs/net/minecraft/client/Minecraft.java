// Stand-in for the Minecraft client: the one instance, its GUI size and scale, player, level,
// open screen and options.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {

    private static Minecraft instance;

    public final int guiWidth, guiHeight, guiScale;
    public final Font font = new Font();
    public final Options f_91066_ = new Options();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;

    public Minecraft(int guiWidth, int guiHeight, int guiScale) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        this.guiScale = guiScale;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    // Setting a screen sizes it to the GUI and initialises it.
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        // Unlike the game, null opens no title screen here.
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }
}

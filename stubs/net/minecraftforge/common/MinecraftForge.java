// Stand-in for Forge's MinecraftForge: keeps the config screen factory that the Mods list's
// Config button calls with the mods screen as parent.
package net.minecraftforge.common;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;

public class MinecraftForge {

    public static Function<Screen, Screen> configScreenFactory;

    public static void registerConfigScreen(Function<Screen, Screen> factory) {
        configScreenFactory = factory;
    }
}

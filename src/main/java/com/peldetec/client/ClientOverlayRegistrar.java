/*
 * Registers a GUI overlay on the mod event bus under the id enemy_indicator, drawn above all other
 * overlays. On each draw it passes the graphics context and screen size to Client.render and
 * ignores partialTick.
 */
package com.peldetec.client;

import com.peldetec.main;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = main.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class ClientOverlayRegistrar {

    public static final IGuiOverlay ENEMY_INDICATOR = ((forgeGui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        Client.render(guiGraphics, screenWidth, screenHeight);
    });

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("enemy_indicator", ENEMY_INDICATOR);
    }
}

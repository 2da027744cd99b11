/*
 * Mod entry point, whose constructor registers the client config spec and a factory that builds a
 * ConfigScreen on top of the given parent screen.
 */
package com.peldetec;

import com.peldetec.config.ConfigScreen;
import com.peldetec.config.config;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(main.MODID)
public class main {

    public static final String MODID = "peldetec";

    public main() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, config.SPEC);
        MinecraftForge.registerConfigScreen((parent) -> new ConfigScreen(parent));
    }
}

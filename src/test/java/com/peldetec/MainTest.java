/*
 * Checks what starting the mod registers and how its config file behaves: a CLIENT config holding
 * config.SPEC, a screen factory that builds ConfigScreen, and a file written with the defaults.
 */
package com.peldetec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldetec.config.ConfigScreen;
import com.peldetec.config.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class MainTest extends GameTest {

    @Test
    void startRegistersTheClientConfigAndTheConfigScreen() {
        ModConfig registered = ModLoadingContext.get().configs.get(0);
        assertEquals(ModConfig.Type.CLIENT, registered.type);
        assertSame(config.SPEC, registered.spec);

        Screen modsScreen = new Screen(Component.m_237113_("Mods")) { };
        assertInstanceOf(ConfigScreen.class, MinecraftForge.configScreenFactory.apply(modsScreen));
    }

    @Test
    void configFileIsWrittenWithDefaultsAndOutOfRangeValuesTakeTheirDefault() throws IOException {
        Path file = dir.resolve("peldetec-client.toml");
        assertEquals(List.of(true, 15, 5, 6, 9, 2, 45), stored());
        assertTrue(Files.readString(file).contains("[enemy_indicator]"));

        // show_radius 65 and indicator_angle_deg 4 fall outside their ranges and fall back to 15
        // and 45, red_radius 7 is kept, and the missing max_indicators is written back as 6.
        Files.writeString(file, "[enemy_indicator]\nshow_radius = 65\nred_radius = 7\nindicator_angle_deg = 4\n");
        loadConfig();
        assertEquals(List.of(true, 15, 7, 6, 9, 2, 45), stored());
        assertTrue(Files.readString(file).contains("max_indicators = 6"));
    }
}

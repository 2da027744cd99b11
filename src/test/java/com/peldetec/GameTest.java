/*
 * Gives each test a fresh mod on a 427x240 GUI at scale 2: it clears earlier registrations, starts
 * the mod, loads its config from a per-test temporary folder, and empties the tracked indicators
 * before adding a world and player. Subclasses place monsters with monster and advance the mod
 * with tick.
 */
package com.peldetec;

import com.peldetec.client.Client;
import com.peldetec.config.config;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod as the example does: a 427x240 GUI at scale 2, the player at the origin facing +Z. */
abstract class GameTest {

    @TempDir
    Path dir;
    Minecraft mc;

    @BeforeEach
    void start() throws IOException {
        mc = new Minecraft(427, 240, 2);
        // Clearing first means new main() registers the only config, which loadConfig takes as
        // index 0, and sets a fresh screen factory.
        ModLoadingContext.get().configs.clear();
        MinecraftForge.configScreenFactory = null;
        new main();
        loadConfig();
        tick(); // with no player yet: forgets what an earlier test tracked
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(0, 0, 0);
    }

    Path loadConfig() throws IOException {
        // Each test gets its own dir, so edits to peldetec-client.toml never reach another test.
        return ModLoadingContext.get().configs.get(0).load(dir, main.MODID);
    }

    static List<Object> stored() {
        return List.of(config.enabled(), config.showRadius(), config.redRadius(), config.maxIndicators(),
                config.indicatorLength(), config.indicatorWidth(), config.indicatorAngleDeg());
    }

    Monster monster(double x, double z) {
        Monster monster = new Monster(x, 0, z);
        mc.f_91073_.entities.add(monster);
        return monster;
    }

    /**
     * Only the END phase is sent, the one that updates the indicators.
     */
    static void tick() {
        Client.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}

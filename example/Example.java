// Plays the game's and Forge's part: starts the mod, loads its config, ticks it with monsters at
// the given x,z positions around the player, and draws its HUD and its config screen to PNGs.

import com.peldetec.client.Client;
import com.peldetec.client.ClientOverlayRegistrar;
import com.peldetec.config.config;
import com.peldetec.main;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class Example {

    public static void main(String[] args) throws Exception {
        // The player stands at the origin facing +Z, so +X lies to its left.
        Minecraft mc = new Minecraft(427, 240, 2);
        // Constructing Minecraft makes it the instance that m_91087_ returns, so the level and
        // player are set on that same object before the mod ticks.
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(0, 0, 0);

        // Constructing the mod registers its client config with ModLoadingContext and sets
        // MinecraftForge.configScreenFactory, and both are read further down, so this must come
        // first.
        new main();
        for (ModConfig modConfig : ModLoadingContext.get().configs) {
            // The mod id comes from main's @Mod annotation; load reads the file under config, a
            // missing file is written with the defaults, and the path is returned.
            Path file = modConfig.load(Path.of("config"), main.class.getAnnotation(Mod.class).value());
            System.out.println("config: " + file.toAbsolutePath());
        }
        System.out.printf("enabled=%s show_radius=%d red_radius=%d max_indicators=%d indicator_length=%d"
                + " indicator_width=%d indicator_angle_deg=%d%n", config.enabled(), config.showRadius(),
                config.redRadius(), config.maxIndicators(), config.indicatorLength(), config.indicatorWidth(),
                config.indicatorAngleDeg());

        RegisterGuiOverlaysEvent overlays = new RegisterGuiOverlaysEvent();
        ClientOverlayRegistrar.registerOverlays(overlays);
        // Prints the names the mod registered its HUD overlays under, which the tests expect to be
        // just enemy_indicator.
        System.out.println("overlays: " + overlays.overlays.keySet());

        for (String arg : args) {
            // Each argument is x,z in blocks, so 3,-4 puts a monster 3 to the player's left and 4
            // behind; a missing comma or a non-number throws before any tick.
            String[] xz = arg.split(",");
            mc.f_91073_.entities.add(new Monster(Double.parseDouble(xz[0]), 0, Double.parseDouble(xz[1])));
        }
        // Only END-phase ticks change the indicators, and six bring one to full alpha, so twenty
        // leave each tracked monster fully faded in.
        for (int tick = 0; tick < 20; tick++) {
            Client.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            Client.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }

        BufferedImage hud = backdrop(mc);
        GuiGraphics hudGraphics = new GuiGraphics(hud, mc.guiScale);
        // Every registered overlay draws onto the same backdrop at the GUI size, with partial tick
        // 0.
        for (IGuiOverlay overlay : overlays.overlays.values()) {
            overlay.render(new ForgeGui(), hudGraphics, 0.0F, mc.guiWidth, mc.guiHeight);
        }
        write(hud, "target/hud.png");

        Screen modsScreen = new Screen(Component.m_237113_("Mods")) { };
        // The factory builds the mod's config screen with the Mods screen as its parent; m_91152_
        // opens it and lays its widgets out for 427x240.
        mc.m_91152_(MinecraftForge.configScreenFactory.apply(modsScreen));
        draw(mc.f_91080_, mc, "target/config-screen.png");
        // The screen is too short for all six boxes: the wheel scrolls to the last ones.
        mc.f_91080_.m_6050_(0, 0, -100);
        draw(mc.f_91080_, mc, "target/config-screen-scrolled.png");
    }

    private static void draw(Screen screen, Minecraft mc, String path) throws Exception {
        BufferedImage image = backdrop(mc);
        screen.m_88315_(new GuiGraphics(image, mc.guiScale), 0, 0, 0.0F);
        write(image, path);
    }

    private static BufferedImage backdrop(Minecraft mc) {
        // The image is in real pixels, GUI size times scale (854x480 here), while the fill below
        // is given in GUI units and scaled by GuiGraphics.
        BufferedImage image = new BufferedImage(mc.guiWidth * mc.guiScale, mc.guiHeight * mc.guiScale,
                BufferedImage.TYPE_INT_RGB);
        new GuiGraphics(image, mc.guiScale).m_280509_(0, 0, mc.guiWidth, mc.guiHeight, 0xFF5A7D9A);
        return image;
    }

    private static void write(BufferedImage image, String path) throws Exception {
        File file = new File(path);
        // ImageIO.write does not create the target folder, so it must exist beforehand.
        ImageIO.write(image, "png", file);
        System.out.println("picture: " + file.getAbsolutePath());
    }
}

/*
 * Checks the enemy indicator HUD: monsters placed around the player at the origin, END-phase ticks
 * through Client.onClientTick, then either the tracked list read by reflection or the HUD drawn on
 * a black 854x480 image and sampled pixel by pixel. Entries are compared as angle in degrees with
 * right positive, distance and alpha; chevrons by place near the edge, direction and colour, under
 * the default config unless a test sets it.
 */
package com.peldetec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldetec.client.Client;
import com.peldetec.client.ClientOverlayRegistrar;
import com.peldetec.config.config;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {

    @Test
    void registeredOverlayDrawsTheTrackedMonsters() {
        RegisterGuiOverlaysEvent event = new RegisterGuiOverlaysEvent();
        ClientOverlayRegistrar.registerOverlays(event);
        // The mod registers exactly one overlay, under enemy_indicator.
        assertEquals(Set.of("enemy_indicator"), event.overlays.keySet());

        monster(0, -4);
        tick();
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        event.overlays.get("enemy_indicator").render(new ForgeGui(), new GuiGraphics(image, 2), 0.0F, 427, 240);
        // A monster 4 behind is drawn at the bottom middle: x 427/2 = 213.5, and 16 px up from the
        // 240 px edge.
        assertTrue(drawn(image, 213.5, 224));
    }

    @Test
    void tickTracksTheMonstersWithinTheShowRadiusNearestFirst() throws Exception {
        monster(12, 12); // inside the searched box, past the radius
        monster(6, -8);
        monster(-9, 0);
        monster(4, 0);
        tick();
        List<double[]> shown = indicators();
        // Sorted by distance: 4, 9, and the 6,-8 monster at sqrt(36+64) = 10; the 12,12 one at
        // about 16.97 lies past the default radius 15.
        assertEquals(3, shown.size());
        // {angle in degrees, right positive; distance; alpha}
        assertArrayEquals(new double[] {-90, 4, 0.18}, shown.get(0), 1e-3);
        assertArrayEquals(new double[] {90, 9, 0.18}, shown.get(1), 1e-3);
        // These angles match atan2(-x, z) in degrees: 4,0 gives -90, -9,0 gives 90, and 6,-8 gives
        // atan2(-6,-8) = -143.13.
        assertArrayEquals(new double[] {-143.13, 10, 0.18}, shown.get(2), 1e-2);
    }

    @Test
    void onlyLivingMonstersCountAndTheNearestMaxIndicatorsAreKept() throws Exception {
        monster(0, -1).alive = false;
        monster(0, -2).removed = true;
        monster(0, -10);
        monster(0, -3);
        monster(0, -7);
        config.MAX_INDICATORS.set(2);
        tick();
        List<double[]> shown = indicators();
        // The dead and removed monsters are skipped, then of 3, 7 and 10 only the nearest two are
        // kept under a maximum of 2.
        assertEquals(2, shown.size());
        assertEquals(3, shown.get(0)[1], 1e-6);
        assertEquals(7, shown.get(1)[1], 1e-6);
    }

    @Test
    void indicatorFadesInThenOutOverTicksOnceItsMonsterLeaves() throws Exception {
        Monster monster = monster(0, -4);
        for (int i = 0; i < 6; i++) tick();
        assertEquals(1.0, indicators().get(0)[2], 1e-6);

        monster.removed = true;
        for (int i = 0; i < 9; i++) tick();
        // After removal, nine ticks lower alpha from 1.0 to 0.1 and the tenth drops the entry.
        assertEquals(0.1, indicators().get(0)[2], 1e-3);
        tick();
        assertTrue(indicators().isEmpty());
    }

    @Test
    void everythingClearsWhenDisabledWithNoPlayerWithAScreenOpenOrWithTheHudHidden() throws Exception {
        monster(0, -4);
        LocalPlayer player = mc.f_91074_;
        Screen screen = new Screen(Component.m_237113_("Any")) { };
        List<Runnable[]> conditions = List.of(
                new Runnable[] {() -> config.ENABLED.set(false), () -> config.ENABLED.set(true)},
                new Runnable[] {() -> mc.f_91074_ = null, () -> mc.f_91074_ = player},
                new Runnable[] {() -> mc.f_91080_ = screen, () -> mc.f_91080_ = null},
                new Runnable[] {() -> mc.f_91066_.f_92062_ = true, () -> mc.f_91066_.f_92062_ = false});
        // Each pair applies one blocking condition and then undoes it: config disabled, no player,
        // a screen open, the HUD hidden by the options flag.
        for (Runnable[] condition : conditions) {
            tick();
            condition[0].run();
            tick();
            assertTrue(indicators().isEmpty());
            condition[1].run();
            tick();
            // Tracking starts over: the fade does not go on from before.
            assertEquals(0.18, indicators().get(0)[2], 1e-3);
        }
    }

    @Test
    void startPhaseTicksChangeNothing() throws Exception {
        monster(0, -4);
        Client.onClientTick(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        assertTrue(indicators().isEmpty());
    }

    @Test
    void chevronsSitNearTheEdgeAndPointTowardTheirMonster() {
        monster(3, 0); // left
        monster(-4, 0); // right
        monster(0, -5); // behind
        BufferedImage image = render();
        // By distance the left (3), right (4) and behind (5) monsters come first, second and
        // third, each 8 px further in: x 16, x 427-24 = 403, y 240-32 = 208.
        assertPointing(image, 16, 120, -1, 0);
        assertPointing(image, 403, 120, 1, 0); // 8 px in, as the second
        assertPointing(image, 213.5, 208, 0, 1); // 16 px in, as the third
    }

    @Test
    void colourGoesFromYellowAtTheShowRadiusToRedAtTheRedRadius() {
        monster(15, 0);
        monster(-10, 0);
        monster(0, -5);
        BufferedImage image = render();
        // Three or more strokes overlap at the tip, which brings it near the full colour.
        assertColour(image, 32, 120, 255, 230, 70);
        assertColour(image, 403, 120, 238, 135, 55);
        // The expected colours put distance 10 halfway from yellow to red: (255+220)/2 ≈ 238,
        // (230+40)/2 = 135, (70+40)/2 = 55; the left monster, third by distance, sits 32 px in.
        assertColour(image, 213.5, 224, 220, 40, 40);
    }

    /** Draws the HUD on black once the monsters have fully faded in. */
    private static BufferedImage render() {
        for (int i = 0; i < 6; i++) tick();
        BufferedImage image = new BufferedImage(854, 480, BufferedImage.TYPE_INT_RGB);
        Client.render(new GuiGraphics(image, 2), 427, 240);
        return image;
    }

    /** The tip is drawn, an arm's end lies behind it, and nothing lies as far ahead of it. */
    private static void assertPointing(BufferedImage image, double x, double y, int dx, int dy) {
        double arm = 6 * 1.12; // default arm length 9 at 45 degrees, drawn 1.12 times larger inside the red radius
        assertTrue(drawn(image, x, y));
        // For the left chevron at 16,120 with arm 6.72, the point 22.72,113.28 toward the centre
        // must be drawn and 9.28,113.28 past the tip must not.
        assertTrue(drawn(image, x - dx * arm + dy * arm, y - dy * arm + dx * arm));
        assertFalse(drawn(image, x + dx * arm + dy * arm, y + dy * arm + dx * arm));
    }

    private static void assertColour(BufferedImage image, double x, double y, int r, int g, int b) {
        int rgb = image.getRGB((int) (x * 2), (int) (y * 2));
        int[] expected = {r, g, b}, actual = {rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF};
        // Each channel may be off by up to 4.
        for (int i = 0; i < 3; i++) assertEquals(expected[i], actual[i], 4, "colour " + List.of(r, g, b));
    }

    private static boolean drawn(BufferedImage image, double x, double y) {
        // Any non-black pixel counts as drawn, which relies on the image starting black.
        return (image.getRGB((int) (x * 2), (int) (y * 2)) & 0xFFFFFF) != 0;
    }

    /** Each indicator the last tick left for drawing, as {angle in degrees, distance, alpha}. */
    private static List<double[]> indicators() throws ReflectiveOperationException {
        List<double[]> shown = new ArrayList<>();
        // Client.indicators is static, hence the null owner; angleRad and alpha are read as float
        // and dist as double, and any other field type throws ClassCastException.
        for (Object indicator : (List<?>) field(Client.class, null, "indicators")) {
            shown.add(new double[] {Math.toDegrees((float) field(indicator.getClass(), indicator, "angleRad")),
                    (double) field(indicator.getClass(), indicator, "dist"),
                    (float) field(indicator.getClass(), indicator, "alpha")});
        }
        return shown;
    }

    private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}

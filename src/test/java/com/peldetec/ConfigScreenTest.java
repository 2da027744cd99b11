package com.peldetec;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.peldetec.config.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/**
 * The screen as the Mods list opens it on a 427x240 GUI: the status button at y 52, the boxes 42
 * apart from y 100, the footer buttons at y 202 from x 113, and the scrollbar at x 319 over y 38..178.
 */
class ConfigScreenTest extends GameTest {

    private final Screen modsScreen = new Screen(Component.m_237113_("Mods")) { };

    @Test
    void saveStoresTheEditedValuesWritesTheFileAndReturnsToTheParent() throws IOException {
        open();
        // Toggles enabled off.
        click(213, 62); // status
        // The boxes in order: show radius, red radius, max indicators, length, width, angle.
        type("20", "8", "4", "12", "3", "30");
        click(144, 212); // Save
        assertSame(modsScreen, mc.f_91080_);
        assertEquals(List.of(false, 20, 8, 4, 12, 3, 30), stored());
        // Reloading the file proves Save wrote the values and did not only store them.
        loadConfig();
        assertEquals(List.of(false, 20, 8, 4, 12, 3, 30), stored());
    }

    @Test
    void saveClampsToEachRangeKeepsTheStoredValueForBadTextAndCapsRedAtShow() throws IOException {
        open();
        // Empty or non-numeric text keeps the stored value. Red 99 is capped at show 15. 1, 999
        // and 0 clamp to 4, 16 and 5.
        type("", "99", "abc", "1", "999", "0");
        click(144, 212);
        loadConfig();
        assertEquals(List.of(true, 15, 15, 6, 4, 16, 5), stored());
    }

    @Test
    void cancelWritesNothingAndResetStoresNothingUntilSave() throws IOException {
        Path file = dir.resolve("peldetec-client.toml");
        String before = Files.readString(file);
        open();
        type("30", "8", "4", "12", "3", "30");
        click(282, 212); // Cancel
        assertSame(modsScreen, mc.f_91080_);

        open();
        click(213, 62);
        click(213, 212); // Reset
        // Reset refills the boxes and turns the status back on, but stores nothing.
        assertArrayEquals(new String[] {"10", "5", "6", "18", "3", "35"},
                boxes().stream().map(EditBox::m_94155_).toArray());
        assertEquals(List.of(true, 15, 5, 6, 9, 2, 45), stored());
        assertEquals(before, Files.readString(file));
        click(144, 212);
        assertEquals(List.of(true, 10, 5, 6, 18, 3, 35), stored());
    }

    @Test
    void wheelScrollsTheContentButNotTheFooter() {
        open();
        mc.f_91080_.m_6050_(213, 100, -1);
        // One wheel notch scrolls 18 px. The footer stays at y 202.
        assertEquals(List.of(52 - 18, 100 - 18, 202), List.of(widget(0).m_252907_(), widget(1).m_252907_(), widget(7).m_252907_()));
    }

    @Test
    void wheelStaysWithinZeroAndTheMaximum() {
        open();
        mc.f_91080_.m_6050_(213, 100, 1);
        assertEquals(52, widget(0).m_252907_());
        mc.f_91080_.m_6050_(213, 100, -100);
        // The offset stops at 160, the most the content can scroll.
        assertEquals(52 - 160, widget(0).m_252907_());
    }

    @Test
    void clickingTheTrackCentresTheThumbAndDraggingTheThumbScrolls() {
        open();
        // The thumb is 65 px tall over a 140 px track and moves 75 px for an offset of 0..160.
        click(320, 110); // just below the thumb: its middle goes to 110, top 78, offset 40 * 160 / 75
        assertEquals(52 - 85, widget(0).m_252907_());
        // Releasing ends the thumb grab, so the next click starts fresh.
        mc.f_91080_.m_6348_(320, 110, 0);

        click(320, 80); // on the thumb, now at 77, 3 px below its top
        mc.f_91080_.m_7979_(320, 60, 0, 0, -20);
        assertEquals(52 - 40, widget(0).m_252907_()); // top 57: offset 19 * 160 / 75
        mc.f_91080_.m_6348_(320, 60, 0);
        mc.f_91080_.m_7979_(320, 100, 0, 0, 40);
        // With the button released, a drag moves nothing.
        assertEquals(52 - 40, widget(0).m_252907_());
    }

    @Test
    void aWidgetScrolledOutOfTheViewportTakesNoClick() {
        open();
        // Two notches are 36 px: 52 - 36 puts the button at y 16.
        mc.f_91080_.m_6050_(213, 100, -2); // the status button moves to y 16..36, above the viewport
        click(213, 20);
        click(144, 212);
        // The click hit nothing, so enabled stays on.
        assertTrue(config.enabled());
    }

    private void open() {
        mc.m_91152_(MinecraftForge.configScreenFactory.apply(modsScreen));
    }

    private void click(double x, double y) {
        mc.f_91080_.m_6375_(x, y, 0);
    }

    private AbstractWidget widget(int index) {
        return mc.f_91080_.widgets.get(index);
    }

    private List<EditBox> boxes() {
        return mc.f_91080_.widgets.stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    private void type(String... texts) {
        for (int i = 0; i < texts.length; i++) boxes().get(i).m_94144_(texts[i]);
    }
}

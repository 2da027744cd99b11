/*
 * Builds a scrollable form for the enemy indicator settings in config: a status toggle and six
 * numeric boxes inside a viewport band, with fixed Save, Reset and Cancel buttons below it.
 * m_7856_ records each row's base Y in unscrolled coordinates. layoutScrollableWidgets subtracts
 * scrollOffset from those bases and switches off widgets outside the band. The wheel, click, drag
 * and release handlers change scrollOffset and then lay the rows out again. Edits stay local until
 * saveAndClose parses, clamps and writes them to config and calls SPEC.save(); Reset refills the
 * form only, and Cancel leaves without writing.
 */
package com.peldetec.config;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class ConfigScreen extends Screen {
    /**
     * Screen shown again through f_96541_ after Save or Cancel.
     */
    private final Screen parent;

    private Button enabledButton;
    private Button saveButton;
    private Button resetButton;
    private Button cancelButton;

    private EditBox showRadiusBox;
    private EditBox redRadiusBox;
    private EditBox maxIndicatorsBox;
    private EditBox indicatorLengthBox;
    private EditBox indicatorWidthBox;
    private EditBox indicatorAngleBox;

    /**
     * Working copy of the toggle; changes here reach config.ENABLED only through saveAndClose.
     */
    private boolean enabledValue;

    private int left;
    private int boxWidth;

    /**
     * Vertical band where scrollable rows may show: viewportTop is fixed at 38, footerTop is 52
     * above f_96544_, and viewportBottom is 10 above footerTop; with f_96544_ = 240 these are 38,
     * 188 and 178.
     */
    private int viewportTop;
    private int viewportBottom;
    private int footerTop;

    /**
     * Pixels subtracted from every base Y, kept within 0..maxScroll; 0 means the first row sits at
     * its base position.
     */
    private int scrollOffset;
    private int maxScroll;
    private boolean draggingScrollbar = false;
    /**
     * Distance from the thumb's top to the pointer when a drag starts, so the thumb keeps the same
     * point under the pointer while dragging.
     */
    private int dragGrabOffset = 0;

    /**
     * Base Y values are content positions before scrolling, set in m_7856_ and read by
     * layoutScrollableWidgets and drawLabel.
     */
    private int enabledButtonBaseY;

    private int showLabelBaseY;
    private int showBoxBaseY;

    private int redLabelBaseY;
    private int redBoxBaseY;

    private int maxLabelBaseY;
    private int maxBoxBaseY;

    private int lengthLabelBaseY;
    private int lengthBoxBaseY;

    private int widthLabelBaseY;
    private int widthBoxBaseY;

    private int angleLabelBaseY;
    private int angleBoxBaseY;

    /**
     * Values Reset puts into the form; nothing is written to config until Save.
     */
    private static final boolean DEFAULT_ENABLED = true;
    private static final int DEFAULT_SHOW_RADIUS = 10;
    private static final int DEFAULT_RED_RADIUS = 5;
    private static final int DEFAULT_MAX_INDICATORS = 6;
    private static final int DEFAULT_INDICATOR_LENGTH = 18;
    private static final int DEFAULT_INDICATOR_WIDTH = 3;
    private static final int DEFAULT_INDICATOR_ANGLE = 35;

    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("Enemy Indicator Config"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // Left edge of the 200-wide column, so its midpoint lands at f_96543_ / 2; labels, boxes,
        // footer and scrollbar are all placed from it.
        this.left = this.f_96543_ / 2 - 100;
        this.boxWidth = 200;

        this.viewportTop = 38;
        this.footerTop = this.f_96544_ - 52;
        this.viewportBottom = this.footerTop - 10;

        // The toggle works on a local copy. Clicking it flips only enabledValue, and
        // config.ENABLED is written only in saveAndClose. After a resize init runs again and
        // keeps the unsaved value, as each box below keeps its text.
        if (this.enabledButton == null) this.enabledValue = config.ENABLED.get();

        // Rows start 14 below viewportTop, at 52; the toggle takes 36 and each labelled box 42
        // (label, then box 12 below it).
        int y = viewportTop + 14;

        this.enabledButtonBaseY = y;
        // Created with Y 0 like every scrollable widget; layoutScrollableWidgets sets the real Y
        // from the base value minus scrollOffset.
        this.enabledButton = Button.m_253074_(getEnabledText(), button -> {
            this.enabledValue = !this.enabledValue;
            button.m_93666_(getEnabledText());
        }).m_252987_(this.left, 0, this.boxWidth, 20).m_253136_();
        this.m_142416_(this.enabledButton);

        y += 36;

        this.showLabelBaseY = y;
        this.showBoxBaseY = y + 12;
        // Read before the field is replaced on the next line, so a rebuild carries over typed text
        // instead of resetting it to config.
        String showText = textOrStored(this.showRadiusBox, config.SHOW_RADIUS.get());
        this.showRadiusBox = new EditBox(this.f_96547_, this.left, 0, this.boxWidth, 20,
                Component.m_237113_("Show Radius"));
        this.showRadiusBox.m_94144_(showText);
        this.showRadiusBox.m_94199_(3);
        this.m_142416_(this.showRadiusBox);

        y += 42;

        this.redLabelBaseY = y;
        this.redBoxBaseY = y + 12;
        String redText = textOrStored(this.redRadiusBox, config.RED_RADIUS.get());
        this.redRadiusBox = new EditBox(this.f_96547_, this.left, 0, this.boxWidth, 20,
                Component.m_237113_("Red Radius"));
        this.redRadiusBox.m_94144_(redText);
        this.redRadiusBox.m_94199_(3);
        this.m_142416_(this.redRadiusBox);

        y += 42;

        this.maxLabelBaseY = y;
        this.maxBoxBaseY = y + 12;
        String maxText = textOrStored(this.maxIndicatorsBox, config.MAX_INDICATORS.get());
        this.maxIndicatorsBox = new EditBox(this.f_96547_, this.left, 0, this.boxWidth, 20,
                Component.m_237113_("Max Indicators"));
        this.maxIndicatorsBox.m_94144_(maxText);
        this.maxIndicatorsBox.m_94199_(3);
        this.m_142416_(this.maxIndicatorsBox);

        y += 42;

        this.lengthLabelBaseY = y;
        this.lengthBoxBaseY = y + 12;
        String lengthText = textOrStored(this.indicatorLengthBox, config.INDICATOR_LENGTH.get());
        this.indicatorLengthBox = new EditBox(this.f_96547_, this.left, 0, this.boxWidth, 20,
                Component.m_237113_("Indicator Length"));
        this.indicatorLengthBox.m_94144_(lengthText);
        this.indicatorLengthBox.m_94199_(3);
        this.m_142416_(this.indicatorLengthBox);

        y += 42;

        this.widthLabelBaseY = y;
        this.widthBoxBaseY = y + 12;
        String widthText = textOrStored(this.indicatorWidthBox, config.INDICATOR_WIDTH.get());
        this.indicatorWidthBox = new EditBox(this.f_96547_, this.left, 0, this.boxWidth, 20,
                Component.m_237113_("Indicator Width"));
        this.indicatorWidthBox.m_94144_(widthText);
        this.indicatorWidthBox.m_94199_(3);
        this.m_142416_(this.indicatorWidthBox);

        y += 42;

        this.angleLabelBaseY = y;
        this.angleBoxBaseY = y + 12;
        String angleText = textOrStored(this.indicatorAngleBox, config.INDICATOR_ANGLE_DEG.get());
        this.indicatorAngleBox = new EditBox(this.f_96547_, this.left, 0, this.boxWidth, 20,
                Component.m_237113_("Indicator Angle"));
        this.indicatorAngleBox.m_94144_(angleText);
        this.indicatorAngleBox.m_94199_(3);
        this.m_142416_(this.indicatorAngleBox);

        // With the 52 start the angle label is at 298 and contentBottom is 338; with
        // viewportBottom 178 this gives maxScroll 160, and content that fits gives 0.
        int contentBottom = y + 40;
        this.maxScroll = Math.max(0, contentBottom - this.viewportBottom);
        // A rebuild keeps the earlier offset but pulls it back into the new range in case
        // maxScroll shrank.
        this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, this.maxScroll);

        // Three 62-wide buttons with 7-pixel gaps span 200, the column width; they use absolute Y
        // and never scroll.
        int buttonY = this.footerTop + 14;
        int buttonW = 62;
        int gap = 7;

        this.saveButton = Button.m_253074_(Component.m_237113_("Save"), button -> saveAndClose())
                .m_252987_(this.left, buttonY, buttonW, 20).m_253136_();
        this.m_142416_(this.saveButton);

        this.resetButton = Button.m_253074_(Component.m_237113_("Reset"), button -> resetToDefaults())
                .m_252987_(this.left + buttonW + gap, buttonY, buttonW, 20).m_253136_();
        this.m_142416_(this.resetButton);

        this.cancelButton = Button.m_253074_(Component.m_237113_("Cancel"), button -> {
            if (this.f_96541_ != null) {
                this.f_96541_.m_91152_(this.parent);
            }
        }).m_252987_(this.left + (buttonW + gap) * 2, buttonY, buttonW, 20).m_253136_();
        this.m_142416_(this.cancelButton);

        // Runs last because it dereferences every widget field, footer buttons included.
        layoutScrollableWidgets();
    }

    /**
     * The text an existing box holds, edited or not, or else the stored value on the first init.
     */
    private static String textOrStored(EditBox box, int stored) {
        return box != null ? box.m_94155_() : String.valueOf(stored);
    }

    private Component getEnabledText() {
        return Component.m_237113_("Status: " + (this.enabledValue ? "ENABLED" : "DISABLED"));
    }

    /**
     * Moves each scrollable widget to base Y minus scrollOffset, then decides per widget whether
     * it is active; must run after any change to scrollOffset.
     */
    private void layoutScrollableWidgets() {
        positionWidget(this.enabledButton, this.left, this.enabledButtonBaseY - this.scrollOffset);

        positionWidget(this.showRadiusBox, this.left, this.showBoxBaseY - this.scrollOffset);
        positionWidget(this.redRadiusBox, this.left, this.redBoxBaseY - this.scrollOffset);
        positionWidget(this.maxIndicatorsBox, this.left, this.maxBoxBaseY - this.scrollOffset);
        positionWidget(this.indicatorLengthBox, this.left, this.lengthBoxBaseY - this.scrollOffset);
        positionWidget(this.indicatorWidthBox, this.left, this.widthBoxBaseY - this.scrollOffset);
        positionWidget(this.indicatorAngleBox, this.left, this.angleBoxBaseY - this.scrollOffset);

        setScrollableWidgetVisible(this.enabledButton);
        setScrollableWidgetVisible(this.showRadiusBox);
        setScrollableWidgetVisible(this.redRadiusBox);
        setScrollableWidgetVisible(this.maxIndicatorsBox);
        setScrollableWidgetVisible(this.indicatorLengthBox);
        setScrollableWidgetVisible(this.indicatorWidthBox);
        setScrollableWidgetVisible(this.indicatorAngleBox);

        // Footer buttons lie outside the scrolled band, so they are always visible and active.
        this.saveButton.f_93624_ = true;
        this.saveButton.f_93623_ = true;

        this.resetButton.f_93624_ = true;
        this.resetButton.f_93623_ = true;

        this.cancelButton.f_93624_ = true;
        this.cancelButton.f_93623_ = true;
    }

    private void setScrollableWidgetVisible(AbstractWidget widget) {
        int y = widget.m_252907_();
        // A widget counts when any part of its span from y to y plus m_93694_ touches the band, so
        // a half-scrolled row stays usable; any other widget gets both flags false and
        // renderScrollableWidget skips it.
        boolean inViewport = y + widget.m_93694_() >= this.viewportTop && y <= this.viewportBottom;
        widget.f_93624_ = inViewport;
        widget.f_93623_ = inViewport;
    }

    private void positionWidget(AbstractWidget widget, int x, int y) {
        widget.m_252865_(x);
        widget.m_253211_(y);
    }

    /**
     * Fills the form and toggle label with the defaults; config stays as it is until Save.
     */
    private void resetToDefaults() {
        this.enabledValue = DEFAULT_ENABLED;
        this.enabledButton.m_93666_(getEnabledText());

        this.showRadiusBox.m_94144_(String.valueOf(DEFAULT_SHOW_RADIUS));
        this.redRadiusBox.m_94144_(String.valueOf(DEFAULT_RED_RADIUS));
        this.maxIndicatorsBox.m_94144_(String.valueOf(DEFAULT_MAX_INDICATORS));
        this.indicatorLengthBox.m_94144_(String.valueOf(DEFAULT_INDICATOR_LENGTH));
        this.indicatorWidthBox.m_94144_(String.valueOf(DEFAULT_INDICATOR_WIDTH));
        this.indicatorAngleBox.m_94144_(String.valueOf(DEFAULT_INDICATOR_ANGLE));
    }

    private void saveAndClose() {
        // Each box is parsed with its own bounds, which match the ranges declared in config;
        // unparsable text keeps the value config holds now.
        int showRadius = parseInt(this.showRadiusBox.m_94155_(), config.SHOW_RADIUS.get(), 1, 64);
        int redRadius = parseInt(this.redRadiusBox.m_94155_(), config.RED_RADIUS.get(), 1, 64);
        int maxIndicators = parseInt(this.maxIndicatorsBox.m_94155_(), config.MAX_INDICATORS.get(), 1, 32);
        int indicatorLength = parseInt(this.indicatorLengthBox.m_94155_(), config.INDICATOR_LENGTH.get(), 4, 64);
        int indicatorWidth = parseInt(this.indicatorWidthBox.m_94155_(), config.INDICATOR_WIDTH.get(), 1, 16);
        int indicatorAngle = parseInt(this.indicatorAngleBox.m_94155_(), config.INDICATOR_ANGLE_DEG.get(), 5, 85);

        // The red radius may not exceed the show radius: show 8 and red 12 saves red as 8.
        if (redRadius > showRadius) {
            redRadius = showRadius;
        }

        config.ENABLED.set(this.enabledValue);
        config.SHOW_RADIUS.set(showRadius);
        config.RED_RADIUS.set(redRadius);
        config.MAX_INDICATORS.set(maxIndicators);
        config.INDICATOR_LENGTH.set(indicatorLength);
        config.INDICATOR_WIDTH.set(indicatorWidth);
        config.INDICATOR_ANGLE_DEG.set(indicatorAngle);

        // Writes the new values out through the spec before the form closes.
        config.SPEC.save();

        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    /**
     * Trims, then clamps into [min, max]: " 70 " with max 64 gives 64 and "0" with min 1 gives 1,
     * while "", "abc" or any exception from parsing returns fallback unclamped.
     */
    private int parseInt(String text, int fallback, int min, int max) {
        try {
            int value = Integer.parseInt(text.trim());
            if (value < min) return min;
            if (value > max) return max;
            return value;
        } catch (Exception ignored) {
            return fallback;
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // With nothing to scroll the event goes to the superclass unchanged.
        if (this.maxScroll <= 0) {
            return super.m_6050_(mouseX, mouseY, delta);
        }

        // Each unit of delta moves 18 pixels, and a positive delta lowers the offset: from 50 with
        // delta 1 the offset becomes 32, and the clamp stops it at 0 or maxScroll.
        this.scrollOffset = Mth.m_14045_(this.scrollOffset - (int) Math.round(delta * 18.0), 0, this.maxScroll);
        layoutScrollableWidgets();
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The thumb is tested before the track, so pressing the thumb starts a drag without moving
        // it. Pressing elsewhere on the track centres the thumb on the pointer and then drags from
        // its middle.
        if (button == 0 && this.maxScroll > 0) {
            int trackX1 = this.left + this.boxWidth + 6;
            int trackX2 = trackX1 + 6;
            int trackY1 = this.viewportTop;
            int trackY2 = this.viewportBottom;

            int thumbHeight = getScrollbarThumbHeight();
            int thumbY = getScrollbarThumbY();

            boolean onThumb = mouseX >= trackX1 && mouseX <= trackX2 && mouseY >= thumbY && mouseY <= thumbY + thumbHeight;
            if (onThumb) {
                this.draggingScrollbar = true;
                this.dragGrabOffset = (int) mouseY - thumbY;
                return true;
            }

            boolean onTrack = mouseX >= trackX1 && mouseX <= trackX2 && mouseY >= trackY1 && mouseY <= trackY2;
            if (onTrack) {
                // Example: thumbHeight 65 and a press at Y 120 ask for thumb top 88 (120 minus
                // 32), and setScrollFromThumbY turns that into an offset.
                setScrollFromThumbY((int) mouseY - thumbHeight / 2);
                this.draggingScrollbar = true;
                this.dragGrabOffset = thumbHeight / 2;
                return true;
            }
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // Only drags that began on the scrollbar move it; the thumb top follows the pointer minus
        // the grab offset.
        if (this.draggingScrollbar && button == 0) {
            setScrollFromThumbY((int) mouseY - this.dragGrabOffset);
            return true;
        }

        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Ends a scrollbar drag and consumes the release; any other release goes to the
        // superclass.
        if (button == 0 && this.draggingScrollbar) {
            this.draggingScrollbar = false;
            return true;
        }

        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Thumb size is the track's share of track plus hidden content, at least 20: track 140 and
     * maxScroll 160 give 19600 / 300 = 65.
     */
    private int getScrollbarThumbHeight() {
        int trackHeight = this.viewportBottom - this.viewportTop;
        return Math.max(20, (trackHeight * trackHeight) / (trackHeight + this.maxScroll));
    }

    private int getScrollbarThumbY() {
        int trackHeight = this.viewportBottom - this.viewportTop;
        int thumbHeight = getScrollbarThumbHeight();
        int thumbTravel = trackHeight - thumbHeight;
        // Maps the offset linearly onto the thumb's free travel: with track 140, thumb 65 and
        // maxScroll 160, offset 80 puts the thumb at 38 + 80 * 75 / 160 = 75.
        return this.viewportTop + (this.maxScroll == 0 ? 0 : (this.scrollOffset * thumbTravel) / this.maxScroll);
    }

    private void setScrollFromThumbY(int thumbY) {
        int trackHeight = this.viewportBottom - this.viewportTop;
        int thumbHeight = getScrollbarThumbHeight();
        int thumbTravel = trackHeight - thumbHeight;

        // Inverse of getScrollbarThumbY: thumb top 75 with travel 75 gives (75 - 38) * 160 / 75 =
        // 78 after integer division.
        int clampedThumbY = Mth.m_14045_(thumbY, this.viewportTop, this.viewportTop + thumbTravel);
        // No travel happens when the 20-pixel minimum thumb fills the track; this branch keeps the
        // division from using a zero or negative divisor.
        if (thumbTravel <= 0) {
            this.scrollOffset = 0;
        } else {
            this.scrollOffset = ((clampedThumbY - this.viewportTop) * this.maxScroll) / thumbTravel;
        }

        this.scrollOffset = Mth.m_14045_(this.scrollOffset, 0, this.maxScroll);
        layoutScrollableWidgets();
    }

    /**
     * Labels are text, not widgets, so the scroll offset is subtracted here on every frame.
     */
    private void drawLabel(GuiGraphics graphics, String text, int baseY, int color) {
        int y = baseY - this.scrollOffset;
        graphics.m_280488_(this.f_96547_, text, this.left, y, color);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 14, 0xFFFFFF);
        graphics.m_280653_(this.f_96547_, Component.m_237113_("Mouse wheel or drag scrollbar"), this.f_96543_ / 2, 26, 0x808080);

        graphics.m_280656_(this.left, this.left + this.boxWidth, this.footerTop - 6, 0xFF707070);

        // Labels and scrollable widgets are drawn between m_280588_, given the viewport rectangle
        // 2 pixels wider than the column on each side, and m_280618_. The footer buttons and
        // scrollbar are drawn after that call.
        graphics.m_280588_(this.left - 2, this.viewportTop, this.left + this.boxWidth + 2, this.viewportBottom);

        drawLabel(graphics, "Show radius", this.showLabelBaseY, 0xFFFFFF);
        drawLabel(graphics, "Red radius", this.redLabelBaseY, 0xFFFFFF);
        drawLabel(graphics, "Max indicators", this.maxLabelBaseY, 0xFFFFFF);
        drawLabel(graphics, "Indicator length", this.lengthLabelBaseY, 0xFFFFFF);
        drawLabel(graphics, "Indicator width", this.widthLabelBaseY, 0xFFFFFF);
        drawLabel(graphics, "Indicator angle", this.angleLabelBaseY, 0xFFFFFF);

        renderScrollableWidget(graphics, this.enabledButton, mouseX, mouseY, partialTick);
        renderScrollableWidget(graphics, this.showRadiusBox, mouseX, mouseY, partialTick);
        renderScrollableWidget(graphics, this.redRadiusBox, mouseX, mouseY, partialTick);
        renderScrollableWidget(graphics, this.maxIndicatorsBox, mouseX, mouseY, partialTick);
        renderScrollableWidget(graphics, this.indicatorLengthBox, mouseX, mouseY, partialTick);
        renderScrollableWidget(graphics, this.indicatorWidthBox, mouseX, mouseY, partialTick);
        renderScrollableWidget(graphics, this.indicatorAngleBox, mouseX, mouseY, partialTick);

        graphics.m_280618_();

        // Footer buttons are rendered here directly.
        this.saveButton.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.resetButton.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.cancelButton.m_88315_(graphics, mouseX, mouseY, partialTick);

        drawScrollbar(graphics);
    }

    private void renderScrollableWidget(GuiGraphics graphics, AbstractWidget widget, int mouseX, int mouseY, float partialTick) {
        if (widget.f_93624_) {
            widget.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * The track is 6 wide, 6 to the right of the column, and spans the viewport; the thumb is
     * drawn white while dragged and grey otherwise. Nothing is drawn when the content fits.
     */
    private void drawScrollbar(GuiGraphics graphics) {
        if (this.maxScroll <= 0) {
            return;
        }

        int trackX1 = this.left + this.boxWidth + 6;
        int trackX2 = trackX1 + 6;
        int trackY1 = this.viewportTop;
        int trackY2 = this.viewportBottom;

        graphics.m_280509_(trackX1, trackY1, trackX2, trackY2, 0xFF2A2A2A);

        int thumbY = getScrollbarThumbY();
        int thumbHeight = getScrollbarThumbHeight();
        int thumbColor = this.draggingScrollbar ? 0xFFFFFFFF : 0xFFC0C0C0;

        graphics.m_280509_(trackX1, thumbY, trackX2, thumbY + thumbHeight, thumbColor);
    }
}

// Stand-in for Minecraft's AbstractWidget: a framed box with a position, a size, a message and the
// visible and active flags.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    public boolean f_93624_ = true, f_93623_ = true;
    protected int x, y;
    protected final int width, height;
    protected Component message;
    private final int fill;

    protected AbstractWidget(int x, int y, int width, int height, Component message, int fill) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.fill = fill;
    }

    public int m_252907_() {
        return y;
    }

    public int m_93694_() {
        return height;
    }

    public void m_252865_(int x) {
        this.x = x;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }

    // Runs onClick and answers true when the point is inside a visible, active widget.
    public boolean click(double mouseX, double mouseY) {
        boolean inside = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        if (!f_93624_ || !f_93623_ || !inside) return false;
        onClick();
        return true;
    }

    protected void onClick() {
    }

    /**
     * Draws even when f_93624_ is false, unlike Minecraft's AbstractWidget, whose render skips a
     * widget that is not visible.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(x, y, x + width, y + height, 0xFFA0A0A0);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
        drawText(graphics, Minecraft.m_91087_().font, y + (height - 8) / 2);
    }

    protected abstract void drawText(GuiGraphics graphics, Font font, int textY);
}

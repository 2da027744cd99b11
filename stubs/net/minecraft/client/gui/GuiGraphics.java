// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage through the pose stack's
// transform, the GUI scale and the scissor rectangle, so that what the mod draws can be looked at.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;
import org.joml.Matrix4f;

public class GuiGraphics {

    private final Graphics2D g;
    private final int scale;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image, int scale) {
        this.g = image.createGraphics();
        this.scale = scale;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        use(color).fill(new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void m_280656_(int x1, int x2, int y, int color) {
        m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    // Text drawn with no alpha in its colour is opaque.
    public void m_280488_(Font font, String text, int x, int y, int color) {
        use((color >>> 24) == 0 ? color | 0xFF000000 : color).setFont(font.awt);
        // Drawn without the game's drop shadow.
        g.drawString(text, x, y + 8);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280488_(font, text.text(), x - g.getFontMetrics(font.awt).stringWidth(text.text()) / 2, y, color);
    }

    public void m_280588_(int x1, int y1, int x2, int y2) {
        g.setTransform(new AffineTransform());
        // The game's scissors nest and intersect; this replaces any earlier rectangle.
        g.setClip(x1 * scale, y1 * scale, (x2 - x1) * scale, (y2 - y1) * scale);
    }

    public void m_280618_() {
        g.setClip(null);
    }

    private Graphics2D use(int color) {
        Matrix4f m = pose.matrix();
        g.setTransform(new AffineTransform(scale * m.m00(), scale * m.m01(), scale * m.m10(), scale * m.m11(),
                scale * m.m30(), scale * m.m31()));
        g.setColor(new Color(color, true));
        return g;
    }
}

// Stand-in for Minecraft's EditBox: a black box holding at most its maximum length of text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {

    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message, 0xFF000000);
    }

    /**
     * No filter check and no responder call here, unlike Minecraft's EditBox.
     */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public void m_94199_(int length) {
        maxLength = length;
        m_94144_(value);
    }

    public String m_94155_() {
        return value;
    }

    @Override
    protected void drawText(GuiGraphics graphics, Font font, int textY) {
        graphics.m_280488_(font, value, x + 4, textY, 0xE0E0E0);
    }
}

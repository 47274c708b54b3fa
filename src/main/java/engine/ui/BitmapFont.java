/*
 * Draws text through one shared instance, standard: it sets the colour on the graphics and anchors
 * the top left corner of the text at the point given.
 */
package engine.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Draws text for the game. The glyph image is missing art, so the text is drawn with the device's
 * font.
 */
public class BitmapFont {
    public static final BitmapFont standard = new BitmapFont();

    /** Draws text with its top left at (x, y) in the colour 0xRRGGBB. */
    public void drawString(Graphics graphics, String text, int x, int y, int color) {
        // The colour stays set on graphics after the call.
        graphics.setColor(color);
        graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }
}

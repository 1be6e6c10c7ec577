/*
 * Holds shared layout settings as non-final package-private statics, a default font plus pixel
 * sizes, so any class in the record package can read or overwrite them.
 */
package record;

import javax.microedition.lcdui.Font;

public final class ScreenLayout {
    static Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    static int screenWidth = 176;
    static int screenHeight = 208;
    static int panelWidth = 110;
    static int panelHeight = 110;
    static int rowHeight = 25;
    static int barWidth = 62;
    static int originX = 0;
    static int lineHeight = 29;
    static int gaugeWidth = 122;
    static int cursorX = 105;
    static int cursorY = 105;
    static int borderWidth = 7;
    static int strokeWidth = 2;
    static int iconSize = 64;
    static int buttonHeight = 68;
    static boolean enabled = true;
    static int margin = 10;
}

/*
 * Holds shared layout settings as non-final package-private statics, a default font plus pixel
 * sizes, so any class in the record package can read or overwrite them.
 */
package record;

import javax.microedition.lcdui.Font;

public final class ScreenLayout {
    /**
     * In MIDP, getFont(0, 0, 0) requests the system face, plain style and medium size.
     */
    static Font defaultFont = Font.getFont(0, 0, 0);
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

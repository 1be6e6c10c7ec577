/*
 * Holds layout settings as non-final static fields, so any class in package record can change them
 * at run time and all readers see the change.
 */
package record;

import javax.microedition.lcdui.Font;

public final class LayoutConfig {

    static Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    static int screenWidth = 240;
    static int screenHeight = 299;
    static int girlNameWidth = 150;

    static int boyNameWidth = 140;
    static int girlNameX = 20;
    static int boyNameX = 90;
    static int originX = 0;
    static int boyNameY = 35;
    static int menuTop = 168;
    static int textWidth = 150;
    static int textViewHeight = 150;
    static int textScrollStep = 7;
    static int offsetY = 0;
    static int recordY = 90;
    static int recordX = 90;
    static boolean visibleFlag = true;
    static int scrollStep = 10;
  
}

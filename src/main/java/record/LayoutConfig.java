/*
 * Holds layout settings as non-final static fields, so any class in package record can change them
 * at run time and all readers see the change.
 */
package record;

import javax.microedition.lcdui.Font;

public final class LayoutConfig {

    /**
     * Zeros select the system face, plain style and medium size.
     */
    static Font defaultFont = Font.getFont(0, 0, 0);
    static int screenWidth = 240;
    static int screenHeight = 299;
    static int panelWidth = 150;

    static int panelHeight = 140;
    static int margin = 20;
    static int rowHeight = 90;
    static int originX = 0;
    static int titleHeight = 35;
    static int listWidth = 168;
    static int buttonWidth = 150;
    static int buttonHeight = 150;
    static int borderWidth = 7;
    static int offsetY = 0;
    static int iconSize = 90;
    static int iconSpacing = 90;
    static boolean visibleFlag = true;
    static int scrollStep = 10;
  
}

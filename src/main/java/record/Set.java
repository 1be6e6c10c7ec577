/*
 * Shared static settings: the 480 by 320 screen size, layout positions and widths, the small
 * system font, key code constants, and FrameRate, the step in milliseconds that Func.slp sleeps.
 */
package record;

import javax.microedition.lcdui.Font;

public class Set {
	static Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);	
	static int width = 480;
	static int height = 320;	
	static int girlW = 150,boyW = 140,girlX = 90,boyX = 290,girlY = 0,boyY = 0,menuStrY = 120,textW = 180,textH = 150;
	static int stringRate = 7;
	static int frameY = 10,titleY = 100,recordLogoX = 270;
	static boolean RComfirm = false;
	final static int KEY_UP = 1;
	final static int KEY_DOWN = 6;
	final static int KEY_LEFT = 2;
	final static int KEY_RIGHT = 5;
	/**
	 * KEY_FIRE and SOFT_C share the value -8, so a test for one also matches the other.
	 */
	final static int KEY_FIRE = -8;
	final static int SOFT_L = 1113;
	final static int SOFT_R = 1112;
	final static int SOFT_C = -8;
	final static int SOFT_BACK = -11;
	static int FrameRate = 10;
}

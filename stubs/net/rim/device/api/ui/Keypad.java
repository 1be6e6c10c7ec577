/*
 * Stand-in for the BlackBerry keypad: here a key code is the key itself.
 */
package net.rim.device.api.ui;

public class Keypad {
	public static final int KEY_ESCAPE = 27;
	public static final int KEY_MENU = 4098;
	
	public static int key(int keycode){
		return keycode;
	}
}

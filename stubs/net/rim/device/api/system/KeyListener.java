/*
 * Stand-in for the BlackBerry key listener: the handset calls these when a key goes down, up,
 * repeats, types a character or changes a status key.
 */
package net.rim.device.api.system;

public interface KeyListener {
	boolean keyChar(char key, int status, int time);
	boolean keyDown(int keycode, int time);
	boolean keyRepeat(int keycode, int time);
	boolean keyStatus(int keycode, int time);
	boolean keyUp(int keycode, int time);
}

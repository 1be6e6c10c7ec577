/*
 * Stand-in for the BlackBerry application: one per program, keeping the key listeners that the
 * handset calls.
 */
package net.rim.device.api.system;

import java.util.Vector;

public class Application {
	private static Application application = new Application();
	public Vector keyListeners = new Vector();
	
	public static Application getApplication(){
		return application;
	}
	
	public void addKeyListener(KeyListener listener){
		keyListeners.addElement(listener);
	}
}

/*
 * Stand-in for the Vserv ad SDK: it shows no ad. At start it marks the main app as started and
 * hands the MIDlet over to GameMID.constructorMainApp(); at the end it ends the MIDlet.
 */
package record;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class VservManager {
	static boolean startMainApp = false;
	MIDlet midlet;
	
	public VservManager(MIDlet midlet, Hashtable config){
		this.midlet = midlet;
	}
	
	public void showAtStart(){
		startMainApp = true;
		((GameMID)midlet).constructorMainApp();
	}
	
	public void showAtEnd(){
		midlet.notifyDestroyed();
	}
}

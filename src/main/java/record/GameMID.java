/*
 * MIDlet entry point. On the first startApp it builds a table of ad settings and hands itself and
 * the table to the manager, which shows the start screen. Once the manager's startMainApp flag is
 * set, start and pause calls go to the startMainApp and pauseMainApp hooks. constructorMainApp
 * stores the instance in gm and makes a RecordCanvas the current screen.
 */
package record;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMID extends MIDlet {
	static GameMID gm;
	Display d;
	RecordCanvas rc;
	
	static Hashtable configHashTable = null;
	static MIDlet vservMidlet = null; 		
    static boolean isStartInstanceRunning = false;
	
	protected void pauseMainApp(){
	}
	
	protected void pauseApp() {
		if(!VservManager.startMainApp){
			return;
		}
		pauseMainApp();
	}
	
	protected void startMainApp()
	        throws MIDletStateChangeException
	{
	}

	
	public void constructorMainApp(){
		gm = this;
		rc = new RecordCanvas(false);
		d = Display.getDisplay(this);
		d.setCurrent(rc);
	}
	protected void destroyApp(boolean arg0)
	        throws MIDletStateChangeException
	{
	}
	protected void startApp()
	        throws MIDletStateChangeException
	{
		if(VservManager.startMainApp){
			startMainApp();
			return;
		}
	    // The flag stops a second startApp, such as one after a pause, from building the table and
	    // showing the start screen again.
	    if (isStartInstanceRunning) {
	        return;
	    } else {
	        isStartInstanceRunning = true;
	    }
	    configHashTable = new Hashtable();
	    configHashTable.put("staticAdOnlyOnFailure", "false");
	    configHashTable.put("staticAdTemplate", "staticAd_start.txt");
	    configHashTable.put("zoneId", "YOUR_ZONE_ID");
	    configHashTable.put("viewMandatory", "true");
	    configHashTable.put("staticAdPosition", "0");
	    configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
	    configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
	    configHashTable.put("showAds", "true");
		new VservManager(this, configHashTable).showAtStart();
	}
	
	
}

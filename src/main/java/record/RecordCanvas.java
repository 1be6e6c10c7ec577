/*
 * Runs a full-screen app that counts dated events for eight items. A background thread loops:
 * logics() advances timed state (logo reveal, loading wave, text scroll), then drawBack, drawOther
 * and drawSoftkey paint the screen for the current status, and the frame is flushed. Key events
 * come from keyPressed and from keyDown, which maps the menu and escape keys onto the two softkey
 * codes. Both dispatch on the shared status field to initKey, menuKey or recordKey, which change
 * status, the counters and the stored dates. GameRMS record 1 holds the boy name, record 2 the
 * girl name and record i+2 holds item i.
 */
package record;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;

public class RecordCanvas extends GameCanvas implements Runnable,KeyListener{

	/**
	 * Several images are sprite strips: arrow1 has two frames stacked, menuStr has five rows,
	 * recordNum has ten digit cells side by side, recordLogo and recordLogo2 have one cell per
	 * item, and doyouwant has three rows. Drawing picks a frame by clipping to one cell and
	 * offsetting the image.
	 */
	Image arrow1, back, blue, frame1, frame2, input, loading, mainback,
			pink,select, softL, softR, wave,
			menuStr, headTitle,logo1, logo2, recordNum, doyouwant, select2, recordLogo2,
			recordLogo,exit;
	
	String aboutStr = "Love Record v1.0\nMobile Application\nSample Studio\nCopyright 2009\n" +
	"www.studio.example \nAll rights reserved.\n";
	String helpStr = "A simple beatiful app for you to quickly record those memorable moments that you are together.\n" +
			"Instructions -attach your own meaning to the icons, select the one you want, and click ok to record the important day\n";
/**
 * Holds the wrapped lines of the About or Help text, rebuilt each time one opens. stringYOff is
 * the scroll offset in pixels and stringRate is the pixels moved per frame.
 */
Vector lines = new Vector();
int stringYOff = 0, stringRate =Set.stringRate;
	final int width =Set.width;
	final int height =Set.height;
	static boolean RComfirm = Set.RComfirm;
	/**
	 * These values are compared against codes passed to keyPressed. KEY_FIRE and SOFT_C share -8,
	 * so both take the fire branches.
	 */
	static final int KEY_UP = 1, KEY_DOWN = 6, KEY_LEFT = 2, KEY_RIGHT = 5, KEY_FIRE = -8;
	static final int SOFT_L = 1113, SOFT_R = 1112, SOFT_C = -8,SOFT_BACK=-11;
	static Font font =Set.f;
	/**
	 * Current screen. Main menu entries 1..5 equal the Record..Exit constants, so menuKey can copy
	 * selectedId straight into status.
	 */
	static int status;
	final int MainMenu = 0;
	final int Record=1;
	final int Reset = 2;
	final int About = 3;
	final int Help = 4;
	final int Exit=5;
	final int Loading=12;
	final int Init=13;
	final int SingleRecord=14;
	final int RecordInit=15;
	final int ResetConfirm=16;
	final int AddRecordConfirm=17;
	final int Logo1=21;
	final int Logo2 = 22;

	public final int LogoCol = 19;
	public final int LogoRow = 20;
	/**
	 * Grid of random thresholds for the logo reveal. A cell stays covered in white while its value
	 * is above top, so more cells uncover as top climbs toward 15.
	 */
	public int[][] LogoArray = new int[LogoRow][LogoCol];
	public int top =0;

	// init
	int initNo=1;

	/**
	 * Names edited on the Init screen, drawn with MyFont and stored in records 1 and 2.
	 */
	String boy = "boy";
	String girl = "girl";
	MyFont boyFont;
	MyFont girlFont;
	
	static int girlW=Set.girlW, boyW=Set.boyW, girlX=Set.girlX, boyX=Set.boyX,
			girlY=Set.girlY, boyY=Set.boyY;

	/**
	 * waveBt is the y of the wave surface on the Loading screen. It drops 3 per frame in logics
	 * and 3 per item in saveData. Loading ends once it passes height/8.
	 */
	int waveBt = height/2, waveW, waveH, waveOff = 0;

	int menuStrY = Set.menuStrY, textW=Set.textW, textH=Set.textH, frameY=Set.frameY, titleY=Set.titleY, recordLogoX=Set.recordLogoX;

	/**
	 * selectedId (1..maxmenuId) is the chosen menu entry. hlId (0..2) is the row of the highlight
	 * among the three visible menu rows.
	 */
	int selectedId=1, hlId=0, maxmenuId=5;
	
	/**
	 * itemId (1..8) is the current item and topItemId is the first of its three visible rows.
	 * itemDateId (1..5) selects which stored date SingleRecord shows.
	 */
	int itemId=1, topItemId=1, maxItemId=8, itemDateId=1;

/**
 * recordCount[i] is the count for item i+1. recordTime[i][0] is its newest date and [4] its
 * oldest, each packed as yyyymmdd.
 */
int[] recordCount = new int[maxItemId];
	int[][] recordTime = new int[maxItemId][5];
	Calendar now;

	int keyStates;
	int key = 0;
	GameRMS recordStore = new GameRMS("records");

	/**
	 * Images are loaded and the fonts created before the thread starts, because the first frame
	 * already draws with them.
	 */
	protected RecordCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		setFullScreenMode(true);
		
		for (int i = LogoCol - 1; i >= 0; i--) {
			for (int j = LogoRow - 1; j >= 0; j--) {
				LogoArray[j][i] = Func.getRandom(0, 15);
			}
		}
		
		loadRes();
		// add a KeyListener
		Application.getApplication().addKeyListener(this);
		
		status=Logo1;
		boyFont = new MyFont(1);
		girlFont = new MyFont(2);
		Thread t =new Thread(this);
		t.start();
	}

	/**
	 * Keys are routed by screen. Loading, Logo1 and Logo2 match no case, so keys are ignored
	 * there.
	 */
	protected void keyPressed(int keyCode) {
		key = keyCode;
		switch (status) {
		case RecordInit:
		case ResetConfirm:
		case AddRecordConfirm:
		case SingleRecord:
		case Record:
			recordKey(keyCode);
			break;
		case MainMenu:
		case About:
		case Help:
		case Exit:
			menuKey(keyCode);
			break;
		case Init:
			initKey(keyCode);
			break;
		}
	}

	/**
	 * Name entry in two steps: initNo 1 edits boy and 2 edits girl. InputClass.inputting is a
	 * shared buffer, loaded with the current name before the key is applied and read back after
	 * it. Letters map to 0..25, for example 'c' (99) becomes 2, and code 8 erases.
	 */
	private void initKey(int keyCode) {
		if (initNo==1) {
			InputClass.inputting = boy;
			switch (keyCode) {
			case KEY_FIRE:
			case SOFT_R:
				InputClass.erase();
				break;
			case SOFT_L:
				initNo=2;
				break;
			}
			if (keyCode <= 90 && keyCode >= 65) {
				InputClass.getFullChar(keyCode - 65);
			} else if (keyCode >= 97 && keyCode <= 122) {
				InputClass.getFullChar(keyCode - 97);
			} else if (keyCode == 8) {
				InputClass.erase();
			}
			boy = InputClass.inputting;
		}else if(initNo==2){
			InputClass.inputting = girl;
			switch (keyCode) {
			case SOFT_R:
				InputClass.erase();
				break;
			case SOFT_L:
				// Finishing step two reloads the loading image, which logics nulls after each
				// loading. saveName runs before saveData so that the names occupy records 1 and 2
				// and the items follow from record 3. saveData runs inside the key handler while
				// the thread animates the wave.
				loading=Func.crtImg("/loading.png");
				saveName();
				status = Loading;
				saveData();
				break;
			}
			if (keyCode <= 90 && keyCode >= 65) {
				InputClass.getFullChar(keyCode - 65);
			} else if (keyCode >= 97 && keyCode <= 122) {
				InputClass.getFullChar(keyCode - 97);
			} else if (keyCode == 8) {
				InputClass.erase();
			}
			girl = InputClass.inputting;
		}
		
	}

	private void menuKey(int keyCode) {
		switch (keyCode) {
		case '4':
		case KEY_LEFT:
			switch (status) {
			}
			break;
		case '6':
		case KEY_RIGHT:
			switch (status) {
			}
			break;
		case '2':
		case KEY_UP:
			switch (status) {
			case MainMenu:
				// Selection wraps within 1..5, but the highlight row only clamps at 0..2. The
				// highlight therefore moves until it hits an edge, then the list scrolls under it.
				// For example, selectedId 1 with hlId 0 goes up to selectedId 5 with hlId 0.
				if (selectedId>1) {
					selectedId--;
				}else{
					selectedId=maxmenuId;
				}
				if(hlId>0){
					hlId--;
				}
				break;
			}
			break;
		case '8':
		case KEY_DOWN:
			switch (status) {
			case MainMenu:
				if (selectedId<maxmenuId) {
					selectedId++;
				}else{
					selectedId=1;
				}
				if(hlId<2){
					hlId++;
				}
				break;
			}
			break;
		case KEY_FIRE:
		case '5':
			switch (status) {
			case MainMenu:
				// The chosen entry becomes the status. Reset is sent to a confirmation first, and
				// About or Help rewrap their text to textW and scroll to the top.
				status=selectedId;
				if(status==Reset){
					status=ResetConfirm;
				}
				if (status==About) {
					lines=new Vector();
					lines = Func.getSubsection(aboutStr, font,textW," ");
					stringYOff=0;
					break;
				}
				if (status==Help) {
					lines=new Vector();
					lines = Func.getSubsection(helpStr, font,textW," ");
					stringYOff=0;
					break;
				}
				if(status==Exit){					
					vservMidlet = GameMID.gm;
					// The static flag lets only the first exit request build a VservManager; later
					// requests return early.
					if (isEndInstanceRunning) {
					    return;
					}
					isEndInstanceRunning = true;

					// Builds the settings table handed to VservManager together with the MIDlet
					// before calling showAtEnd.
					configHashTable = new Hashtable();
					configHashTable.put("staticAdOnlyOnFailure", "false");
					configHashTable.put("zoneId", "YOUR_ZONE_ID");
					configHashTable.put("viewMandatory", "true");
					configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
					configHashTable.put("supportedScreens",
					    "352x288|300x250|216x162|168x126|120x90");
					configHashTable.put("staticAdPosition", "0");
					configHashTable.put("staticAdTemplate", "staticAd_end.txt");
					configHashTable.put("showAds", "true");

					new VservManager(vservMidlet, configHashTable).showAtEnd();
					break;
				}
				break;
			}
			break;
		case SOFT_L:
			switch (status) {
			// The left softkey on the Exit screen takes the same path as fire on the menu's Exit
			// entry.
			case Exit:
				vservMidlet = GameMID.gm;
				if (isEndInstanceRunning) {
				    return;
				}
				isEndInstanceRunning = true;

				configHashTable = new Hashtable();
				configHashTable.put("staticAdOnlyOnFailure", "false");
				configHashTable.put("zoneId", "YOUR_ZONE_ID");
				configHashTable.put("viewMandatory", "true");
				configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
				configHashTable.put("supportedScreens",
				    "352x288|300x250|216x162|168x126|120x90");
				configHashTable.put("staticAdPosition", "0");
				configHashTable.put("staticAdTemplate", "staticAd_end.txt");
				configHashTable.put("showAds", "true");

				new VservManager(vservMidlet, configHashTable).showAtEnd();
			}
			break;
		case SOFT_R:
			// The right softkey returns from About, Help or Exit to the main menu and resets the
			// scroll.
			switch (status) {
			case About:
			case Help:
			case Exit:
				stringYOff=0;
				status=MainMenu;
			}
			break;
		}
	}

	private void recordKey(int keyCode) {
		switch (keyCode) {
		case '2':
		case KEY_UP:
			// On the list, topItemId follows itemId so that itemId stays within the three visible
			// rows. The break sits inside the if, so the date check below runs only when the list
			// branch was not taken.
			if (itemId>1&&status==Record) {
				itemId--;
				if (itemId<topItemId) {
					topItemId=itemId;
				}
				break;
			}
			if(status==SingleRecord&&itemDateId>1){
				itemDateId--;
			}
			break;
		case '8':
		case KEY_DOWN:
			if (itemId<maxItemId&&status==Record) {
				itemId++;
				if(itemId>topItemId+2){
					topItemId++;
				}
				break;
			}
			// Date paging stops at five and at the item's count. For example, a count of 3 limits
			// itemDateId to 3.
			if(status==SingleRecord&&itemDateId<5&&itemDateId<recordCount[itemId-1]){
				itemDateId++;
			}
			break;
		case KEY_FIRE:
		case '5':
			if(status==Record){
				status=SingleRecord;
				// An item with no count yet opens the first-record prompt instead of its detail
				// view.
				if(recordCount[itemId-1]==0){
					status=RecordInit;
				}
			}
			break;
		// Goes back one level: AddRecordConfirm returns to SingleRecord, Record and ResetConfirm
		// return to MainMenu, and any other screen returns to Record. Leaving SingleRecord also
		// rewinds its date view.
		case SOFT_R:
			if(status==SingleRecord){
				itemDateId=1;
			}
			if(status==AddRecordConfirm){
				status=SingleRecord;
				break;
			}
			if(status==Record){
				status=MainMenu;
				break;
			}
			if(status==ResetConfirm){
				status=MainMenu;
				break;
			}
			status=Record;
			break;
		case SOFT_L:
			if(status==SingleRecord){
				status=AddRecordConfirm;
				break;
			}
			if(status==Record){
				status=SingleRecord;
				itemDateId=1;
				if(recordCount[itemId-1]==0){
					status=RecordInit;
				}
				break;
			}
			if(status==RecordInit){
				// Calendar.MONTH counts from zero, hence the +1. For example, 2009, March (2) and
				// day 7 give 2009*100+3 = 200903, then 200903*100+7 = 20090307.
				now =Calendar.getInstance();
				recordCount[itemId-1]=1;
				recordTime[itemId-1][0]=now.get(Calendar.YEAR);
				recordTime[itemId-1][0]=recordTime[itemId-1][0]*100 + now.get(Calendar.MONTH)+1;
				recordTime[itemId-1][0]=recordTime[itemId-1][0]*100 + now.get(Calendar.DATE);
				
				saveSingle();
				status=SingleRecord;
				break;
			}
			if(status==ResetConfirm){
				reset();
				break;
			}
			if(status==AddRecordConfirm){
				// Shifts the dates one slot older, dropping slot 4, and puts today's date in slot
				// 0. The count keeps growing past five while only five dates are kept.
				for (int i = 4; i>0; i--) {
					recordTime[itemId-1][i]=recordTime[itemId-1][i-1];
				}
				now =Calendar.getInstance();
				recordTime[itemId-1][0]=now.get(Calendar.YEAR);
				recordTime[itemId-1][0]=recordTime[itemId-1][0]*100 + now.get(Calendar.MONTH)+1;
				recordTime[itemId-1][0]=recordTime[itemId-1][0]*100 + now.get(Calendar.DATE);
				recordCount[itemId-1]++;
				saveSingle();
				status=SingleRecord;
				itemDateId=1;
				break;
			}
			break;
		}
	}

	void logics(){

		// Polls held keys so that up and down keep scrolling while pressed. A line takes 3/2 of
		// the font height, the same spacing drawOther uses, and the largest offset is the text
		// height minus textH. For example, 10 lines of a 16px font give 240, so textH 200 allows
		// 40. Text shorter than textH stays at 0.
		keyStates = getKeyStates();
		switch (status) {
		case Help:
		case About:
			if ((keyStates & UP_PRESSED) != 0) {
				stringYOff -= stringRate;
				if (stringYOff < 0)
					stringYOff = 0;
			}
			if ((keyStates & DOWN_PRESSED) != 0) {
				stringYOff += stringRate;
				if (stringYOff > lines.size()*font.getHeight()*3/2 - textH) {
					if (lines.size()*font.getHeight()*3/2 > textH) {
						stringYOff = lines.size()*font.getHeight()*3/2 - textH;
					} else {
						stringYOff = 0;
					}
				}
			}
			break;
			
		case Loading:
			// Once the surface rises above height/8, loading ends: the image is released, the list
			// opens and waveBt is reset for the next loading. Until then the wave shifts 2px per
			// frame, wraps at waveW, and rises 3px.
			if(waveBt<height/8){
				loading=null;
				status=Record;
				waveBt=height*2/3;
				break;	
			}
			if(waveOff<waveW){
				waveOff+=2;
			}else{
				waveOff=0;
			}
			waveBt-=3;
			break;
		case Logo1:
		case Logo2:
			showLogo();
			break;
		}

	}
	boolean show = true;

	/**
	 * Loops without end. Each frame clears to black, updates state, draws, resets the clip to the
	 * full screen and flushes, then sleeps 20ms during the logos and 70ms otherwise.
	 */
	public void run() {
		Graphics g;// get Graphics
		while (true) {
			g = getGraphics();
			// draw the background
			g.setFont(font);
			g.setColor(0x000000);
			g.fillRect(0, 0, getWidth(), getHeight());
			// do the logics
			logics();
			// draw the stuff
			drawBack(g);
			drawOther(g);
			drawSoftkey(g);
			g.setColor(0x00000000);
			g.setClip(0, 0, width, height);

			// draw all and sleep
			flushGraphics();
			if(status==Logo1||status==Logo2){
				Func.slp(20);
			}else
			Func.slp(70);
		}

	}

	void drawBack(Graphics g) {
		g.setClip(0, 0, width, height);

		switch (status) {
		case MainMenu:
		case Record:
		g.drawImage(mainback, 0, 0, 0);
			break;

		case Loading:
			g.setColor(0xffffff);
			g.fillRect(0, 0, width, height);
			g.setColor(0xecbdad);
			g.fillRect(0, waveBt, width, height-waveBt);
			
			// Wave tiles step by waveW-1 so neighbours overlap by a pixel, and are shifted by
			// waveOff to move. The area below waveBt is filled solid.
			for (int x = 0; x < width; x+=waveW-1) {
				g.drawImage(wave, x+waveOff, waveBt-waveH, 0);	
			}
			g.drawImage(loading, 0, 0, 0);
			break;

		default:
			g.drawImage(back, 0, 0, 0);
			break;
		}
	}

	void drawOther(Graphics g) {
		int x,y,w,h,n;
		
		switch (status) {
		case MainMenu:
		case Record:
			
			// x = (boyW - t)/3 + boyX puts a third of the spare width on the left. For example,
			// boyW 120 and t 60 give boyX+20. The clip keeps the glyphs inside the string's box.
			int t = boyFont.getStringWidth(boy);
			h = boyFont.letterH;
			x = (boyW - t) / 3 + boyX;
			y = boyY;
			g.setClip(x, y, t, h);
			boyFont.drawString(g, boy, x, y);
			t = girlFont.getStringWidth(girl);
			h = girlFont.letterH;
			x = (girlW - t) / 3 + girlX;
			y = girlY;
			g.setClip(x, y, t, h);
			girlFont.drawString(g, girl, x, y);
			System.out.println(t);
			
			//arrow1			
			
			w = arrow1.getWidth();
			// The up arrow is the top frame drawn at y. The second draw offsets by -h to show the
			// lower frame.
			h = arrow1.getHeight()/2;			
			x = (width - w)/2+80;
			y = menuStrY-2*h;
			g.setClip(x, y+10, w, h);
			g.drawImage(arrow1, x, y+10, 0);
			y += select.getHeight()*3+3*h;
			g.setClip(x, y+20, w, h);
			g.drawImage(arrow1, x, y-h+20, 0);
			
			//menu
			if(status==MainMenu){
			//highlight
			w = select.getWidth();
			h = select.getHeight();
			x = (width - w) / 2;
			y = menuStrY;
				g.setClip(x+70, y+hlId*h+10, w, h);
				g.drawImage(select, x+70, y+hlId*h+10,0);
			
			//menu string
				w = menuStr.getWidth();
				// Shows three rows starting at entry selectedId-hlId-1. Negative values wrap by
				// adding 5 and overflow wraps by %5. For example, selectedId 5 with hlId 0 gives
				// rows 4, 5 and 6, which show entries 4, 0 and 1.
				h = menuStr.getHeight()/5;
				x = (width - w) / 2;
				y = menuStrY+(select.getHeight()-h)/2;
				for (int i = 0; i <=2; i++) {
					g.setClip(x+70, y+10, w, h);
					n = selectedId-hlId-1+i;
					if (n<0) {
						n=n+maxmenuId;
					}
					g.drawImage(menuStr, x+70, y - n%5 * h+10, 0);
					y+=select.getHeight();
				}
			
				break;
			}
			
			//item
			if (status==Record) {
				//highlight
				h = select2.getHeight();
				w = select2.getWidth();
				y = menuStrY;
				x = (width - w) / 2;
				g.setClip(x+70, y+(itemId-topItemId)*h, w, h);
				g.drawImage(select2, x+70, y+(itemId-topItemId)*h, 0);
				
				//recordlogo
				for (int i = topItemId-1; i < topItemId+2; i++) {
				h = recordLogo2.getHeight();
				w = recordLogo2.getWidth()/maxItemId;
				x = recordLogoX;
				g.setClip(x, y, w, h);
				g.drawImage(recordLogo2, x-i*w, y, 0);
				
				x=x+3*w/2;
				//record count
				w = recordNum.getWidth() / 10;
				n = recordCount[i];
				boolean hasHundreds = false;
				if (n >= 100) {
					g.setClip(x, y, w, h);
					g.drawImage(recordNum, x - n / 100 * recordNum.getWidth() / 10, y, 0);
					n = n % 100;
					x += recordNum.getWidth() / 10;
					g.setClip(x, y, w, h);
					hasHundreds = true;
				} else
					x += w / 2;
				g.setClip(x, y, w, h);

				if (n < 10 && !hasHundreds) {
					x += w / 2;
					g.setClip(x, y, w, h);
				} else {
					g.drawImage(recordNum, x - n / 10 * recordNum.getWidth() / 10,
							y, 0);
					n = n % 10;
					x += recordNum.getWidth() / 10;
					g.setClip(x, y, w, h);
				}
				g.drawImage(recordNum, x - n * recordNum.getWidth() / 10, y, 0);
				y+=select2.getHeight();
				}
			}
			
			break;

		case About:
		case Help:
		case Exit:
			
			
			//frame2
			w = frame2.getWidth();
			h = frame2.getHeight();
			x = (width - w) / 2;
			y = (height - h) / 2;
			
			g.setClip(x, y, w, h);
			g.drawImage(frame2, x, y, 0);
			
			// Centres frame2 and shows the title row status-1 of menuStr, for example row 2 for
			// About (3), inside the frame's upper band.
			y+= (h*3/11-menuStr.getHeight()/5)/2;
			
			//menustring
			w = menuStr.getWidth();
			h = menuStr.getHeight()/5;
			x = (width - w) / 2;
			g.setClip(x, y, w, h);
			g.drawImage(menuStr, x, y - (status-1) * h, 0);
			// The Exit screen shows only the exit image near the bottom of the frame.
			if (status!=Help&&status!=About) {
				//exit
				w = exit.getWidth();
				h = exit.getHeight();
				x = (width - w) / 2;
				y = (height + frame2.getHeight()) / 2 - h * 5/4;
				g.setClip(x, y, w, h);
				g.drawImage(exit, x, y, 0);
				break;
			}
			
			x = (width - textW) / 2;
			int xf;
			y = y + h + font.getHeight();
			h = font.getHeight();
			
			// Text is clipped to a textH window and shifted up by stringYOff. Each line is centred
			// within textW.
			g.setClip(0, y, width, textH);
			
			y -= stringYOff;
			for (int i = 0; i < lines.size(); i++) {
				xf = (textW - font.stringWidth((String) lines.elementAt(i)))/2;
				Func.drawOutLineString((String) lines.elementAt(i), x + xf,
						y, 0x00000000, g);
				y += h * 3 / 2;
			}
			

			
			break;
			
		case Init:
			
			//head title
			w = headTitle.getWidth();
			h = headTitle.getHeight()/2;
			x = 80;
			y = (height-input.getHeight())/2-h;
			g.setClip(x, y, w, h);
			// headTitle holds two frames: the first for the boy step and the second for the girl
			// step.
			if (initNo==1) {
				g.drawImage(headTitle, x, y, 0);
			}else if(initNo==2){
				g.drawImage(headTitle, x, y-h, 0);
			}
			y+=h;
			
			//input
			w = input.getWidth();
			x = (width - w) / 2;
			h = input.getHeight();
			g.setClip(x, y, w, h);
			g.drawImage(input, x, y, 0);
			
			//input string
			x=x+boyFont.letterW;
			y=y+(h-boyFont.letterH)/2;
			if (initNo==1) {
				boyFont.drawString(g, boy, x, y);
			}else if(initNo==2){
				girlFont.drawString(g, girl, x, y);
			}
			
			break;
		case SingleRecord:
			
			//frame1
			w = frame1.getWidth();
			h = frame1.getHeight();
			x = (width - w) / 2;
			y = frameY;
			g.setClip(x, y, w, h);
			g.drawImage(frame1, x, y, 0);
			
			//title
			w = recordLogo.getWidth()/maxItemId;
			h = recordLogo.getHeight();
			y=titleY;
			x = (width-w-30)/2;
			g.setClip(x, y, w, h);
			g.drawImage(recordLogo, x-(itemId-1)*w, y, 0);
			x=x+w;
			
			//title count
			w = recordNum.getWidth() / 10;
			n = recordCount[itemId-1];
			boolean hasHundreds = false;
			if (n >= 100) {
				g.setClip(x, y, w, h);
				g.drawImage(recordNum, x - n / 100 * recordNum.getWidth() / 10, y, 0);
				n = n % 100;
				x += recordNum.getWidth() / 10;
				g.setClip(x, y, w, h);
				hasHundreds = true;
			} else
				x += w / 2;
			g.setClip(x, y, w, h);

			if (n < 10 && !hasHundreds) {
				x += w / 2;
				g.setClip(x, y, w, h);
			} else {
				g.drawImage(recordNum, x - n / 10 * recordNum.getWidth() / 10,
						y, 0);
				n = n % 10;
				x += recordNum.getWidth() / 10;
				g.setClip(x, y, w, h);
			}
			g.drawImage(recordNum, x - n * recordNum.getWidth() / 10, y, 0);
			
			h= recordNum.getHeight();
			y=y+h*2;
			//arrow up
			w = arrow1.getWidth();
			h = arrow1.getHeight()/2;			
			x = (width-w)/2;
			g.setClip(x, y, w, h);
			if (itemDateId!=1) {
				g.drawImage(arrow1, x, y, 0);
			}
			y=y+2*h;
			
			//record time
			w = recordNum.getWidth()/10;
			h = recordNum.getHeight();
			x = (width-w*10)/2;			
			// Draws the packed date as eight digits, most significant first, by dividing by 10^7
			// down to 1. An extra cell after the 4th and 6th digits splits it as yyyy mm dd. For
			// example, 20090307 shows 2009 03 07 across the ten cells that the centring on the
			// line above allows for.
			n = recordTime[itemId-1][itemDateId-1];
			int date=n;
			int digit=0,divisor=10000000;
			
			
			for (int i = 0; i < 8; i++) {
				
				g.setClip(x, y, w, h);
				
				digit=date/divisor;
				g.drawImage(recordNum, x-digit*w, y, 0);
				
				date = date % divisor;
				divisor /= 10;
				x+=w;
				if (i==3||i==5) {
					x+=w;
				}
			}
			y=y+h;
			//arrow down
			w = arrow1.getWidth();
			h = arrow1.getHeight()/2;			
			y=y+h;
			x = (width-w)/2;
			g.setClip(x, y, w, h);
			// The down arrow appears only when an older stored date exists. The up arrow above
			// appears whenever a newer one does.
			if (itemDateId<5&&itemDateId<recordCount[itemId-1]) {
				g.drawImage(arrow1, x, y-h, 0);
			}
			

			
			break;

		case RecordInit:
		case ResetConfirm:
		case AddRecordConfirm:
			//frame1
			w = frame1.getWidth();
			h = frame1.getHeight();
			x = (width - w) / 2;
			y = frameY;
			g.setClip(x, y, w, h);
			g.drawImage(frame1, x, y, 0);
			
			//doyouwant
			w = doyouwant.getWidth();
			h = doyouwant.getHeight()/3;
			x = (width - w)/2;
			y = (height - h)/2;
			
			g.setClip(x, y, w, h);
			// Rows of doyouwant follow the status order RecordInit, ResetConfirm, AddRecordConfirm
			// (15, 16, 17), so the row index is status-RecordInit.
			g.drawImage(doyouwant, x, y - (status-RecordInit)*h, 0);
			break;
			
	case Logo1:
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		//draw logo
		x = (width - logo1.getWidth()) / 2;
		y = (height - logo1.getHeight()) / 2;
		g.drawImage(logo1, x, y, 0);
		// Paints white over every grid cell still above top. The +1 on each size covers gaps left
		// by integer division of the logo size.
		for (int i = LogoCol - 1; i >= 0; i--) {
			for (int j = LogoRow - 1; j >= 0; j--) {
				if (LogoArray[j][i] > top) {
					g.fillRect(x + i * logo1.getWidth() / LogoCol, y + j
							* logo1.getHeight() / LogoRow, logo1.getWidth()
							/ LogoCol + 1, logo1.getHeight() / LogoRow + 1);
				}
			}
		}
		break;
	case Logo2:
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		//draw logo
		x = (width - logo2.getWidth()) / 2;
		y = (height - logo2.getHeight()) / 2;
		g.drawImage(logo2, x, y, 0);
		for (int i = LogoCol - 1; i >= 0; i--) {
			for (int j = LogoRow - 1; j >= 0; j--) {
				if (LogoArray[j][i] > top) {
					g.fillRect(x + i * logo2.getWidth() / LogoCol, y + j
							* logo2.getHeight() / LogoRow, logo2.getWidth()
							/ LogoCol + 1, logo2.getHeight() / LogoRow + 1);
				}
			}
		}
		break;

		}

	} 
	
	void drawSoftkey(Graphics g){

			// RComfirm swaps the softkeys between the corners. softL has two frames: the top one
			// for most screens and the lower one for SingleRecord. softR uses three frames chosen
			// by screen.
			int w = softL.getWidth();
			int h = softL.getHeight() / 2;
			int x=0;
			int y = height-h;
			if(RComfirm){
				x = width - w;
			}else x = 0;
			g.setClip(x, y, w, h);
			switch (status) {
			case Record:
			case Exit:
			case Init:
			case RecordInit:
			case ResetConfirm:
			case AddRecordConfirm:
				g.drawImage(softL, x, y,  0);
				break;
			case SingleRecord:
				g.drawImage(softL, x, y-h,  0);
			}
			
			w = softR.getWidth();
			if(RComfirm){
				x = (0);
			}else x = width - w;
			g.setClip(x, y, w, h);
			switch (status) {
			case Record:
				g.drawImage(softR, x, y-h,  0);
				break;
			case Help:
			case About:
			case SingleRecord:
			case Exit:
			case RecordInit:
			case ResetConfirm:
			case AddRecordConfirm:
				g.drawImage(softR, x, y,  0);
				break;
			
			case Init:
				g.drawImage(softR, x, y-h-h,  0);
			}
			
	
		
	}

	/*
	 * Read RMS to initial
	 */
	boolean read() {
		// Returns whether the store exists. If it does, the names are read from records 1 and 2,
		// and each record from 3 on fills one item: field 0 holds the count and fields 1..5 the
		// dates.
		if (recordStore == null)
			recordStore = new GameRMS("records");
		boolean isInited = false;
		isInited = recordStore.isHaveRMS();
		if (isInited) {
			boy = recordStore.ReadUTF(1);
			girl = recordStore.ReadUTF(2);
			int n=recordStore.getRecordNums();
			if (n>=3) {
				for (int i = 1; i+2 <= n; i++) {
					System.out.println(i+"0");
					recordCount[i-1] = recordStore.ReadInt(i + 2,0);
					System.out.println(i+"1");
					recordTime[i-1][0] = recordStore.ReadInt(i + 2,1);
					System.out.println(i+"2");
					recordTime[i-1][1] = recordStore.ReadInt(i + 2,2);
					System.out.println(i+"3");
					recordTime[i-1][2] = recordStore.ReadInt(i + 2,3);
					System.out.println(i+"4");
					recordTime[i-1][3] = recordStore.ReadInt(i + 2,4);
					System.out.println(i+"5");
					recordTime[i-1][4] = recordStore.ReadInt(i + 2,5);
					System.out.println(i+"6");
				}
			}
			
			
		}
		return isInited;
	}

	void saveName() {
		// On the first save, appending makes the names records 1 and 2; later saves overwrite
		// those records.
		if (recordStore == null)
			recordStore = new GameRMS("records");
		//if no rms, create
		if (!recordStore.isHaveRMS()) {
			recordStore.addUTF(boy);
			recordStore.addUTF(girl);
		}
		// if have rms,set
		else {
			recordStore.setUTFRMS(boy, 1);
			recordStore.setUTFRMS(girl, 2);
		}
	}
	
	void saveSingle(){
		// Writes the current item's count and five dates into record itemId+2, the record saveData
		// creates for that item.
		if (recordStore == null)
			recordStore = new GameRMS("records");
	
		recordStore.setInt(recordCount[itemId - 1], itemId+2,0);
		recordStore.setInt(recordTime[itemId-1][0], itemId+2,1);
		recordStore.setInt(recordTime[itemId-1][1], itemId+2,2);
		recordStore.setInt(recordTime[itemId-1][2], itemId+2,3);
		recordStore.setInt(recordTime[itemId-1][3], itemId+2,4);
		recordStore.setInt(recordTime[itemId-1][4], itemId+2,5);
	}
	
	void saveData(){
		
		if (recordStore == null)
			recordStore = new GameRMS("records");
		
		// Overwrites each item's record if it exists; otherwise appends it with the count and then
		// sets the date fields. Each item also raises the loading wave by 3px.
		for (int i = 1; i <= recordCount.length; i++) {
			if (recordStore.getRecordNums()>=i+2) {
				recordStore.setInt(recordCount[i - 1], i + 2,0);
				recordStore.setInt(recordTime[i-1][0], i + 2,1);
				recordStore.setInt(recordTime[i-1][1], i + 2,2);
				recordStore.setInt(recordTime[i-1][2], i + 2,3);
				recordStore.setInt(recordTime[i-1][3], i + 2,4);
				recordStore.setInt(recordTime[i-1][4], i + 2,5);
			}else{
				recordStore.addInt(recordCount[i - 1]);
				recordStore.setInt(recordTime[i-1][0], i + 2,1);
				recordStore.setInt(recordTime[i-1][1], i + 2,2);
				recordStore.setInt(recordTime[i-1][2], i + 2,3);
				recordStore.setInt(recordTime[i-1][3], i + 2,4);
				recordStore.setInt(recordTime[i-1][4], i + 2,5);
			}
			waveBt-=3;
		}
	}
	
	void showLogo() {
		// top climbs by one per frame up to 15, which uncovers the logo. The call that sees 15
		// pauses 1200ms, and top then falls back to 0, re-covering it. At 0, Logo1 moves to Logo2,
		// and Logo2 moves to Init when no store exists or to Loading when one does.
		if (top >= 15) {
			Func.slp(1200);
			show = false;
		} else if (top <= 0) {
			show = true;

		}
		if (show) {
			top++;
		} else {
			top--;
		}
		if (top == 0) {
			switch (status) {
			case Logo1:
				status = Logo2;
				break;
			case Logo2:
				//if no record
				if (!read()) {
					boyFont = new MyFont(1);
					girlFont = new MyFont(2);
					status = Init;
				} else {
					status = Loading;
				}
				break;
			}

		}
	}
	
	void loadRes(){

		// waveW and waveH are cached here for the Loading animation.
		arrow1 = Func.crtImg("/arrow1.png");
		back = Func.crtImg("/back.png");
		blue = Func.crtImg("/blue.png");
		frame1 = Func.crtImg("/frame1.png");
		frame2 = Func.crtImg("/frame2.png");
		input = Func.crtImg("/input.png");
		loading = Func.crtImg("/loading.png");
		mainback = Func.crtImg("/mainback.png");
		pink = Func.crtImg("/pink.png");
		select = Func.crtImg("/select.png");
		softL = Func.crtImg("/softL.png");
		softR = Func.crtImg("/softR.png");
		wave = Func.crtImg("/wave.png");
		waveW = wave.getWidth();
		waveH = wave.getHeight();
		menuStr = Func.crtImg("/menuStr.png");
		headTitle = Func.crtImg("/headTitle.png");
		logo1 = Func.crtImg("/logo1.png");
		logo2 = Func.crtImg("/logo2.png");
		recordNum = Func.crtImg("/recordNum.png");
		doyouwant = Func.crtImg("/doyouwant.png");
		select2 = Func.crtImg("/select2.png");
		recordLogo2 = Func.crtImg("/recordLogo2.png");
		recordLogo = Func.crtImg("/recordLogo.png");
		exit = Func.crtImg("/exit.png");
	}
	
	
	void reset(){
		
		// Restores the default names and clears every count and date, then restarts name entry.
		// The store is rewritten only when name entry finishes.
		boy = "boy";
		girl = "girl";
		boyFont = new MyFont(1);
		girlFont = new MyFont(2);
		
		recordCount[0] = 0;
		recordCount[1] = 0;
		recordCount[2] = 0;
		recordCount[3] = 0;
		recordCount[4] = 0;
		recordCount[5] = 0;
		recordCount[6] = 0;
		recordCount[7] = 0;
		recordTime = new int[maxItemId][5];

		for (int r = 0; r<maxItemId; r++) {
			recordTime[r][0] = 0;
			recordTime[r][1] = 0;
			recordTime[r][2] = 0;
			recordTime[r][3] = 0;
			recordTime[r][4] = 0;
		}
		
		status = Init;
		initNo=1;
	}
	
	// vservMidlet variable to store the MIDlet instance.
	  //configHashTable variable to store the all the configuration elements
	  static Hashtable configHashTable;
	  static MIDlet vservMidlet;
	  // boolean to track whether its an instance of vservMidlet is running or not.
	  static boolean isEndInstanceRunning = false;
	  
	public boolean keyDown(int keyCode, int time) {
		// Maps the BlackBerry menu and escape keys to the left and right softkeys and consumes
		// them. Returning false for other keys leaves them to the canvas's own keyPressed.
		int key = Keypad.key(keyCode);
		if (key == Keypad.KEY_MENU) {
			keyPressed(SOFT_L);
			return true;
		}
		if (key == Keypad.KEY_ESCAPE) {
			keyPressed(SOFT_R);
			return true;
		}
		return false;
	}

	public boolean keyUp(int keycode, int time) {
		// The other listener callbacks return false, so those events are left unconsumed.
		return false;
	}

	public boolean keyRepeat(int keycode, int time) {
		return false;
	}

	public boolean keyChar(char key, int status, int time) {
		return false;
	}

	public boolean keyStatus(int keycode, int time) {
		return false;
	}

}  // End of class

/*
 * Starts the record MIDlet once in a headless MicroEmulator and drives it by sending key codes to
 * its display, then checks the canvas fields and the record store. Every test shares the static
 * canvas and display, and JUnit runs them in name order. The r tests therefore check the wrapping,
 * random and store helpers first, on a separate store. The t tests follow as one session, each
 * starting on the screen the previous one left. Each step waits for RecordCanvas.status or a field
 * to change, because the canvas handles keys asynchronously.
 */
package record;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.KeyListener;
import net.rim.device.api.ui.Keypad;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs GameMID in MicroEmulator, as the handset would, once for the whole class: the job tests
 * (t01 to t11) follow one another in the order of ../shared/JOBS.md, exit last; the rule tests
 * (r..) run first, on their own store.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoveRecordTest {
	/**
	 * Set once in startMIDlet and never reset, so screen and store state carry over between tests.
	 */
	static RecordCanvas rc;
	static DisplayAccess display;

	@BeforeClass
	public static void startMIDlet() throws Exception {
		// The store is kept in memory and the device comes from stubs/device.xml, so each run
		// starts with an empty store and t02 sees a first setup.
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--device",
				"stubs/device.xml", "record.GameMID" });
		long end = System.currentTimeMillis() + 20000;
		// GameMID.gm and its canvas appear only after the MIDlet has started, so this polls every
		// 20 ms for up to 20 seconds.
		while ((GameMID.gm == null || GameMID.gm.rc == null) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		rc = GameMID.gm.rc;
		display = MIDletBridge.getMIDletAccess(GameMID.gm).getDisplayAccess();
	}

	interface Check {
		boolean ok();
	}

	/**
	 * Polls every 10 ms and fails after 20 seconds, naming what it waited for and the status at
	 * that moment.
	 */
	static void until(String what, Check check) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!check.ok()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what + " (status " + RecordCanvas.status + ")");
			Thread.sleep(10);
		}
	}

	static void status(int status) throws InterruptedException {
		until("status " + status, () -> RecordCanvas.status == status);
	}

	static void press(int... codes) {
		for (int i = 0; i < codes.length; i++) {
			// Each key is released at once, so held-key behaviour needs keyPressed and keyReleased
			// called separately, as in t09.
			display.keyPressed(codes[i]);
			display.keyReleased(codes[i]);
		}
	}

	/** Sends the keys and waits for the status that the last one leads to. */
	static void pressTo(int status, int... codes) throws InterruptedException {
		press(codes);
		status(status);
	}

	static int today() {
		// Builds the date as year times 10000 plus month times 100 plus day. Calendar.MONTH counts
		// from 0, hence the +1.
		Calendar now = Calendar.getInstance();
		return now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100
				+ now.get(Calendar.DATE);
	}

	@Test
	public void r01LinesAreWrappedToTheWidth() {
		Font font = RecordCanvas.font;
		// One pixel narrower than "abcd", so "abc" still fits but "abcd" does not.
		int width = font.stringWidth("abcd") - 1;
		// the text before a newline is one letter too wide: the line is cut by width instead
		assertEquals(lines("abc", "d", "x"), Func.getSubsection("abcd\nx", font, width, " "));
		// a break goes after the last split character that fits
		assertEquals(lines("ab ", "cd"), Func.getSubsection("ab cd", font, font.stringWidth("ab c"), " "));
		// a newline ends a line that fits; a newline at the start gives an empty line
		assertEquals(lines("a", "", "b"), Func.getSubsection("a\n\nb", font, width, " "));
		assertEquals(0, Func.getSubsection("", font, width, " ").size());
		// Every line of the real help text must fit within the text box width, and the help must
		// need more than three lines.
		Vector help = Func.getSubsection(rc.helpStr, font, rc.textW, " ");
		assertTrue(help.size() > 3);
		for (int i = 0; i < help.size(); i++)
			assertTrue((String) help.elementAt(i), font.stringWidth((String) help.elementAt(i)) <= rc.textW);
	}

	/**
	 * Vector.equals compares elements in order, so the expected lines can be checked against the
	 * wrapper's result directly.
	 */
	static Vector lines(String... lines) {
		Vector v = new Vector();
		for (int i = 0; i < lines.length; i++)
			v.addElement(lines[i]);
		return v;
	}

	@Test
	public void r02RandomStaysInRange() {
		boolean low = false, high = false;
		// Over 2000 draws both 3 and 7 must appear, which shows the range includes both ends.
		for (int i = 0; i < 2000; i++) {
			int n = Func.getRandom(3, 7);
			assertTrue(n >= 3 && n <= 7);
			low |= n == 3;
			high |= n == 7;
		}
		assertTrue(low && high);
		assertEquals(0, Func.getRandom(7, 3));
	}

	@Test
	public void r03StoreKeepsPackedInts() {
		// Uses its own store name, so the game's records are untouched.
		GameRMS rms = new GameRMS("rules");
		// Slot 0 of the new record holds 11; setInt fills slots 1 and 2.
		int id = rms.addInt(11);
		rms.setInt(22, id, 1);
		rms.setInt(33, id, 2);
		assertEquals(11, rms.ReadInt(id, 0));
		assertEquals(22, rms.ReadInt(id, 1));
		assertEquals(33, rms.ReadInt(id, 2));
		// past the end of the record
		assertEquals(0, rms.ReadInt(id, 3));
		// rewriting slot 1 drops the slots after it
		rms.setInt(44, id, 1);
		assertEquals(44, rms.ReadInt(id, 1));
		assertEquals(0, rms.ReadInt(id, 2));
		// with n 0 a new record is added, holding the int alone
		rms.addInt(55, id, 0);
		// The new record gets the next id, which is also the new record count.
		assertEquals(id + 1, rms.getRecordNums());
		assertEquals(55, rms.ReadInt(id + 1));
		assertEquals(44, rms.ReadInt(id, 1));
	}

	@Test
	public void t01StartShowsLogosThenNameEntry() throws Exception {
		// The VservManager stub sets this flag in showAtStart just before it calls
		// constructorMainApp.
		assertTrue(VservManager.startMainApp);
		assertSame(rc, display.getCurrent());
		status(rc.Logo2);
		status(rc.Init);
		assertEquals(1, rc.initNo);
	}

	@Test
	public void t02FirstSetupSavesNamesAndItems() throws Exception {
		// "boy": right soft, select and backspace take one letter each
		press(Set.SOFT_R, Set.KEY_FIRE, 8, 'T', 'o', 'm');
		until("first name", () -> rc.boy.equals("tom"));
		// Left soft moves to the second name, and four right softs erase the four letters of
		// "girl".
		press(Set.SOFT_L, Set.SOFT_R, Set.SOFT_R, Set.SOFT_R, Set.SOFT_R, 'a', 'N', 'n');
		until("second name", () -> rc.girl.equals("ann"));
		pressTo(rc.Loading, Set.SOFT_L);
		status(rc.Record);
		assertEquals("tom", rc.recordStore.ReadUTF(1));
		assertEquals("ann", rc.recordStore.ReadUTF(2));
		// Records 1 and 2 hold the names. Items 1 to 8 follow as records 3 to 10, each with a
		// count in slot 0 and dates in slots 1 to 5.
		assertEquals(10, rc.recordStore.getRecordNums());
		assertEquals(0, rc.recordStore.ReadInt(10, 5));
	}

	@Test
	public void t03ReturningStartReadsTheStore() throws Exception {
		// saveSingle writes only the item chosen by itemId, here item 8 (array index 7, record
		// 10).
		rc.itemId = 8;
		rc.recordCount[7] = 3;
		rc.recordTime[7][0] = 20090315;
		rc.saveSingle();
		rc.boy = rc.girl = "";
		rc.recordCount = new int[8];
		rc.recordTime = new int[8][5];
		// what the end of logo 2 runs
		assertTrue(rc.read());
		assertEquals("tom", rc.boy);
		assertEquals("ann", rc.girl);
		assertEquals(3, rc.recordCount[7]);
		assertEquals(20090315, rc.recordTime[7][0]);
		// Restores the empty item and the first selection so later tests see the state t02 left.
		rc.recordCount[7] = 0;
		rc.recordTime[7][0] = 0;
		rc.saveSingle();
		rc.itemId = 1;
	}

	@Test
	public void t04RecordListScrollsAThreeRowWindow() throws Exception {
		// The list shows three rows. Going down from item 1 to item 5 makes the top row 3 (rows 3
		// to 5); item 8 gives top row 6. Going up to item 1 gives top row 1.
		press(Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN);
		until("item 5", () -> rc.itemId == 5);
		assertEquals(3, rc.topItemId);
		press(Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN);
		until("item 8", () -> rc.itemId == 8);
		assertEquals(6, rc.topItemId);
		press(Set.KEY_UP, Set.KEY_UP, Set.KEY_UP, Set.KEY_UP, Set.KEY_UP, Set.KEY_UP, Set.KEY_UP);
		until("item 1", () -> rc.itemId == 1);
		assertEquals(1, rc.topItemId);
		pressTo(rc.MainMenu, Set.SOFT_R);
		pressTo(rc.Record, Set.KEY_FIRE);
	}

	@Test
	public void t05FirstDateOfAnItem() throws Exception {
		press(Set.KEY_DOWN);
		// Item 2 has no dates, so select opens RecordInit instead of the date list.
		pressTo(rc.RecordInit, Set.KEY_FIRE);
		assertEquals(2, rc.itemId);
		pressTo(rc.Record, Set.SOFT_R);
		pressTo(rc.RecordInit, Set.SOFT_L);
		pressTo(rc.SingleRecord, Set.SOFT_L);
		assertEquals(1, rc.recordCount[1]);
		assertEquals(today(), rc.recordTime[1][0]);
		// Item 2 is record 4: slot 0 is the count and slot 1 the first date.
		assertEquals(1, rc.recordStore.ReadInt(4, 0));
		assertEquals(today(), rc.recordStore.ReadInt(4, 1));
		pressTo(rc.Record, Set.SOFT_R);
	}

	@Test
	public void t06AnotherDateKeepsTheNewestFive() throws Exception {
		pressTo(rc.SingleRecord, Set.KEY_FIRE);
		press(Set.KEY_DOWN);
		pressTo(rc.AddRecordConfirm, Set.SOFT_L);
		// only one date is stored: down did not move
		assertEquals(1, rc.itemDateId);
		pressTo(rc.SingleRecord, Set.SOFT_R);
		assertEquals(1, rc.recordCount[1]);
		// Five fake dates, newest first. Adding one puts today in front and drops the oldest (1),
		// so the dates become today, 5, 4, 3, 2 while the count rises to 6.
		rc.recordCount[1] = 5;
		rc.recordTime[1] = new int[] { 5, 4, 3, 2, 1 };
		pressTo(rc.AddRecordConfirm, Set.SOFT_L);
		press(Set.SOFT_L);
		until("count 6", () -> rc.recordCount[1] == 6);
		status(rc.SingleRecord);
		int[] dates = { today(), 5, 4, 3, 2 };
		for (int i = 0; i < 5; i++) {
			assertEquals(dates[i], rc.recordTime[1][i]);
			assertEquals(dates[i], rc.recordStore.ReadInt(4, i + 1));
		}
		assertEquals(6, rc.recordStore.ReadInt(4, 0));
		// Six downs stop on the fifth date without wrapping, and leaving the item resets the date
		// choice to 1.
		press(Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN, Set.KEY_DOWN);
		until("the fifth date", () -> rc.itemDateId == 5);
		pressTo(rc.Record, Set.SOFT_R);
		assertEquals(1, rc.itemDateId);
	}

	@Test
	public void t07MainMenuWrapsRound() throws Exception {
		pressTo(rc.MainMenu, Set.SOFT_R);
		assertEquals(1, rc.selectedId);
		// With five entries, up from 1 wraps to 5 and down from 5 wraps back to 1.
		press(Set.KEY_UP);
		until("Exit", () -> rc.selectedId == 5);
		press(Set.KEY_DOWN);
		until("Record", () -> rc.selectedId == 1);
		pressTo(rc.Record, Set.KEY_FIRE);
		pressTo(rc.MainMenu, Set.SOFT_R);
	}

	@Test
	public void t08ResetClearsAndNamesOverwrite() throws Exception {
		press(Set.KEY_DOWN);
		// The first reset prompt is refused with right soft; the second is accepted with left
		// soft.
		pressTo(rc.ResetConfirm, Set.KEY_FIRE);
		pressTo(rc.MainMenu, Set.SOFT_R);
		pressTo(rc.ResetConfirm, Set.KEY_FIRE);
		pressTo(rc.Init, Set.SOFT_L);
		assertEquals(0, rc.recordCount[1]);
		assertEquals(0, rc.recordTime[1][0]);
		assertEquals("boy", rc.boy);
		// Names are rewritten in records 1 and 2 rather than appended, so the store keeps 10
		// records.
		press(Set.SOFT_L, 'x', Set.SOFT_L);
		status(rc.Record);
		assertEquals("boy", rc.recordStore.ReadUTF(1));
		assertEquals("girlx", rc.recordStore.ReadUTF(2));
		assertEquals(10, rc.recordStore.getRecordNums());
		assertEquals(0, rc.recordStore.ReadInt(4, 0));
		assertEquals(0, rc.recordStore.ReadInt(4, 1));
	}

	@Test
	public void t09HelpScrollsToItsEnd() throws Exception {
		// Reset is still chosen
		pressTo(rc.MainMenu, Set.SOFT_R);
		press(Set.KEY_DOWN);
		pressTo(rc.About, Set.KEY_FIRE);
		text(rc.aboutStr);
		pressTo(rc.MainMenu, Set.SOFT_R);
		press(Set.KEY_DOWN);
		pressTo(rc.Help, Set.KEY_FIRE);
		// Each line takes 1.5 font heights. For example, 20 lines at a height of 12 give 360, and
		// a box height of 200 leaves a last offset of 160.
		int end = text(rc.helpStr).size() * RecordCanvas.font.getHeight() * 3 / 2 - rc.textH;
		assertTrue(end > 0);
		display.keyPressed(Set.KEY_DOWN);
		until("the end of the text", () -> rc.stringYOff == end);
		// The key stays held for a further 300 ms to show that scrolling stops at the end.
		Thread.sleep(300);
		display.keyReleased(Set.KEY_DOWN);
		assertEquals(end, rc.stringYOff);
		display.keyPressed(Set.KEY_UP);
		until("the top of the text", () -> rc.stringYOff == 0);
		display.keyReleased(Set.KEY_UP);
		pressTo(rc.MainMenu, Set.SOFT_R);
	}

	/** Waits for the text box to hold the text, wrapped to its width. */
	static Vector text(String text) throws InterruptedException {
		// Wraps the text exactly as the canvas does, so the lines can be compared with rc.lines.
		Vector lines = Func.getSubsection(text, RecordCanvas.font, rc.textW, " ");
		until("the text", () -> lines.equals(rc.lines));
		return lines;
	}

	@Test
	public void t10HandsetMenuAndEscapeKeys() throws Exception {
		assertTrue(Application.getApplication().keyListeners.contains(rc));
		// The first registered listener receives the keys here, as the handset would send them.
		KeyListener listener = (KeyListener) Application.getApplication().keyListeners.elementAt(0);
		// Help is still chosen: Exit, then Record
		press(Set.KEY_DOWN, Set.KEY_DOWN);
		until("Record", () -> rc.selectedId == 1);
		pressTo(rc.Record, Set.KEY_FIRE);
		// Menu and escape return true and change the screen; a plain letter returns false. Each
		// escape goes back one screen.
		assertTrue(listener.keyDown(Keypad.KEY_MENU, 0));
		status(rc.RecordInit);
		assertFalse(listener.keyDown('a', 0));
		assertTrue(listener.keyDown(Keypad.KEY_ESCAPE, 0));
		status(rc.Record);
		listener.keyDown(Keypad.KEY_ESCAPE, 0);
		status(rc.MainMenu);
	}

	@Test
	public void t11ExitEndsTheMIDletOnce() throws Exception {
		press(Set.KEY_UP);
		until("Exit", () -> rc.selectedId == 5);
		// The flag is still false before Exit; the stub's showAtEnd then destroys the MIDlet.
		assertFalse(RecordCanvas.isEndInstanceRunning);
		pressTo(rc.Exit, Set.KEY_FIRE);
		until("the MIDlet's end", () -> MIDletBridge.getCurrentMIDlet() != GameMID.gm);
		assertTrue(RecordCanvas.isEndInstanceRunning);
		Hashtable endConfig = RecordCanvas.configHashTable;
		assertEquals("staticAd_end.txt", endConfig.get("staticAdTemplate"));
		// A second left soft keeps the end config, and right soft returns the status to the main
		// menu.
		rc.keyPressed(Set.SOFT_L);
		assertSame(endConfig, RecordCanvas.configHashTable);
		rc.keyPressed(Set.SOFT_R);
		assertEquals(rc.MainMenu, RecordCanvas.status);
	}
}

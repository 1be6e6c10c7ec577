/*
 * Runs a full-screen MIDP canvas that stores dates for eight slots under two names, keeps them in
 * a record store and draws every screen from image strips. The constructor loads the images and
 * then starts a thread. That thread's run loop advances timed animations, draws the screen for the
 * current state and flushes. Meanwhile keyPressed and handleAction change that same static state
 * from the key event side. Start-up passes through two fading logos (21, 22) to the wave loading
 * screen (12) when saved data exists, or to name entry (13) when it does not, and then reaches the
 * record list (1). Slot i lives in store record i + 2, after the two name records.
 */
package record;

import java.util.Calendar;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * States as the code uses them: 0 main menu, 1 record list, 3 about text, 4 help text, 5 exit
 * prompt, 12 wave loading, 13 name entry, 14 slot detail, 15 first-record prompt, 16 reset prompt,
 * 17 add-record prompt, 21 and 22 logo fades; menu entry 2 leads to state 16.
 */
public final class LoveRecordCanvas extends GameCanvas implements Runnable {

    /**
     * Two frames stacked vertically; drawing at y under a half-height clip shows the top frame (up
     * arrow), drawing at y minus half the height shows the lower frame (down arrow).
     */
    private Image arrowImage;
    private Image backImage;
    private Image frame1Image;
    private Image frame2Image;
    private Image inputImage;
    private Image loadingImage;
    private Image mainBackImage;
    private Image selectImage;
    /**
     * Frames stacked vertically, each half the image height; run chooses a frame by shifting the
     * draw position up under a one-frame clip.
     */
    private Image softLeftImage;
    /**
     * Laid out with the left image's frame size; state 13 uses a third frame, two frame heights
     * up.
     */
    private Image softRightImage;
    private Image waveImage;
    /**
     * Five equal frames stacked vertically, one per menu entry; zero-based frames 2, 3 and 4 also
     * serve as titles of the about, help and exit screens (frame state - 1).
     */
    private Image menuStrImage;
    /**
     * Two stacked frames: the boy-name prompt on top, the girl-name prompt below.
     */
    private Image headTitleImage;
    private Image logo1Image;
    private Image logo2Image;
    /**
     * Ten digit glyphs side by side; digit d is shown by drawing the strip d glyph widths to the
     * left under a one-glyph clip.
     */
    private Image recordNumImage;
    /**
     * Three stacked prompts picked by state - 15, so states 15, 16 and 17 show frames 0, 1 and 2.
     */
    private Image doYouWantImage;
    /**
     * Highlight bar for one row of the record list; its height is also the row pitch there.
     */
    private Image selectRecordImage;
    /**
     * One frame per slot laid side by side, each recordSlots-th of the width, picked by
     * selectedRecord - 1.
     */
    private Image recordLogoImage;
    private Image recordLogo2Image;
    private Image exitImage;

    private String aboutText = "Love Record v1.0\nMobile Application\nCopyright, 2009\nBluefin Studio\nwww.bluefin-studio.example\nAll rights reserved.\n";
    private String helpText = "A simple beautiful app for you to quickly record those memorable moments that you are together.\nInstructions \u2013 attach your own meaning to the icons, select the one you want, and click Ok to record the important day.\n";

    /**
     * Wrapped lines of the about or help text, rebuilt each time one of those screens is entered
     * from the menu.
     */
    private Vector textLines = new Vector();
    /**
     * Pixel offset of the text block in states 3 and 4, kept between 0 and the text height minus
     * textViewHeight.
     */
    private int scrollY = 0;
    private int scrollStep = LayoutConfig.textScrollStep;

    private int SCREEN_WIDTH = LayoutConfig.screenWidth;
    private int SCREEN_HEIGHT = LayoutConfig.screenHeight;

    /**
     * When set, the left and right soft key images swap screen sides.
     */
    private static boolean mirrored = false;

    private static Font textFont = LayoutConfig.defaultFont;

    /**
     * Static and shared: keyPressed writes it from the event thread while run reads it on the
     * drawing thread each frame.
     */
    private static int state;

    // per-cell thresholds for the logo fade-in/fade-out effect
    private int[][] sparkGrid = new int[20][19];
    /**
     * Ranges 0 to 15; a logo cell is covered while its sparkGrid threshold is above this value, so
     * rising values reveal more of the logo.
     */
    private int fadeLevel = 0;

    /**
     * 1 while the boy name is being typed, 2 for the girl name.
     */
    private int inputStage = 1;
    private String boyName = "boy";
    private String girlName = "girl";
    private ImageFont boyInput;
    private ImageFont girlInput;
    static int GIRL_NAME_WIDTH = LayoutConfig.girlNameWidth;

    static int BOY_NAME_WIDTH = LayoutConfig.boyNameWidth;

    private static int GIRL_NAME_X = LayoutConfig.girlNameX;

    private static int BOY_NAME_X = LayoutConfig.boyNameX;

    private static int GIRL_NAME_Y = 0;

    private static int BOY_NAME_Y = LayoutConfig.boyNameY;

    /**
     * Top edge of the rising fill on the loading screen; it starts at mid-screen and is reset
     * there when the animation ends.
     */
    private int waveY = SCREEN_HEIGHT / 2;
    private int waveTileWidth;
    private int waveTileHeight;
    /**
     * Horizontal shift of the wave tiles, cycling from 0 up to the tile width in steps of 2.
     */
    private int waveOffset = 0;

    private int panelTop = LayoutConfig.menuTop;
    private int textWidth = LayoutConfig.textWidth;
    private int textViewHeight = LayoutConfig.textViewHeight;

    private int frameY = 0;
    private int recordY = LayoutConfig.recordY;
    private int recordX = LayoutConfig.recordX;

    /**
     * 1-based menu entry from 1 to menuCount; menuScroll is 0 or 1 and marks which of the two
     * visible rows holds the highlight.
     */
    private int menuIndex = 1;
    private int menuScroll = 0;
    private int menuCount = 5;

    /**
     * 1-based slot under the cursor; firstRecord is the slot in the top of the two visible list
     * rows, so selectedRecord is always firstRecord or firstRecord + 1.
     */
    private int selectedRecord = 1;
    private int firstRecord = 1;
    private int recordSlots = 8;
    /**
     * 1-based position among a slot's saved dates, 1 being the newest; it never exceeds 5 or the
     * slot's count.
     */
    private int entrySelected = 1;
    /**
     * Number of times each slot has been recorded; it keeps growing past 5 while recordDates keeps
     * only the five newest dates.
     */
    private int[] recordCounts = new int[recordSlots];
    // up to five dates per slot, each stored as yyyymmdd, newest first
    private int[][] recordDates = new int[recordSlots][5];
    private Calendar calendar;

    private int keyStates;

    /**
     * Record 1 holds the boy name, record 2 the girl name, records 3 to 10 the slots, each with
     * field 0 the count and fields 1 to 5 the dates.
     */
    private GameRMS store = new GameRMS("records");

    /**
     * Direction of the logo fade: true while fadeLevel climbs, false while it falls.
     */
    private boolean fadeUp = true;

    protected LoveRecordCanvas(boolean unusedFlag) {
        super(false);
        setFullScreenMode(true);
        // Gives every cell of the 20-row by 19-column logo grid a random threshold, so cells
        // appear in a scattered order instead of as a wipe.
        for (int i = 18; i >= 0; i--) {
            for (int j = 19; j >= 0; j--) {
                sparkGrid[j][i] = Func.getRandom(0, 15);
            }
        }
        arrowImage = Func.crtImg("/arrow1.png");
        backImage = Func.crtImg("/back.png");
        Func.crtImg("/blue.png");
        frame1Image = Func.crtImg("/frame1.png");
        frame2Image = Func.crtImg("/frame2.png");
        inputImage = Func.crtImg("/input.png");
        loadingImage = Func.crtImg("/loading.png");
        mainBackImage = Func.crtImg("/mainback.png");
        Func.crtImg("/pink.png");
        selectImage = Func.crtImg("/select.png");
        softLeftImage = Func.crtImg("/softL.png");
        softRightImage = Func.crtImg("/softR.png");
        waveImage = Func.crtImg("/wave.png");
        // Tile size is cached once because the loading screen lays the wave out from it every
        // frame.
        waveTileWidth = waveImage.getWidth();
        waveTileHeight = waveImage.getHeight();
        menuStrImage = Func.crtImg("/menuStr.png");
        headTitleImage = Func.crtImg("/headTitle.png");
        logo1Image = Func.crtImg("/logo1.png");
        logo2Image = Func.crtImg("/logo2.png");
        recordNumImage = Func.crtImg("/recordNum.png");
        doYouWantImage = Func.crtImg("/doyouwant.png");
        selectRecordImage = Func.crtImg("/select2.png");
        recordLogo2Image = Func.crtImg("/recordLogo2.png");
        recordLogoImage = Func.crtImg("/recordLogo.png");
        exitImage = Func.crtImg("/exit.png");
        // State 21 is set before the thread starts, so the first frame drawn is the first logo.
        state = 21;
        boyInput = new ImageFont(1);
        girlInput = new ImageFont(2);
        // The thread starts last because run draws the images loaded above from its first frame.
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Dispatches on state: 0, 3, 4 and 5 are handled inline, 13 feeds name entry, the list and
     * prompt states go to handleAction, and loading and logo states ignore keys.
     */
    protected final void keyPressed(int keyCode) {
        switch (state) {
            case 0:
            case 3:
            case 4:
            case 5:
                switch (keyCode) {
                    // Select from the main menu; in states 3 to 5 this key does nothing, because
                    // the inner switch only handles state 0.
                    case -5:
                    case KEY_NUM5:
                        switch (state) {
                            case 0:
                                // Menu entries map straight to states: 1 record list, 3 about, 4
                                // help, 5 exit prompt, while 2 is redirected to the reset prompt
                                // 16.
                                state = menuIndex;
                                if (state == 2) {
                                    state = 16;
                                }
                                if (state == 3) {
                                    textLines = new Vector();
                                    // The text is wrapped to textWidth with the current font once
                                    // on entry, and scrolling starts from the top.
                                    textLines = Func.getSubsection(aboutText, textFont, textWidth, " ");
                                    scrollY = 0;
                                } else if (state == 4) {
                                    textLines = new Vector();
                                    textLines = Func.getSubsection(helpText, textFont, textWidth, " ");
                                    scrollY = 0;
                                }
                        }
                        break;
                    // Returns from the about, help or exit screens to the main menu and clears the
                    // scroll offset.
                    case -7:
                        switch (state) {
                            case 3:
                            case 4:
                            case 5:
                                scrollY = 0;
                                state = 0;
                        }
                        break;
                    // Only in the exit prompt does this key end the MIDlet; in states 0, 3 and 4
                    // it does nothing.
                    case -6:
                        switch (state) {
                            case 5:
                                GameMID.gm.notifyDestroyed();
                                break;
                            case 0:
                            case 3:
                            case 4:
                        }
                        break;
                    case -1:
                    case KEY_NUM2:
                        switch (state) {
                            case 0:
                                // Moving up wraps from entry 1 to entry menuCount, and the
                                // highlight moves to the top row. For example, from menuIndex 1
                                // with menuScroll 0, the result is menuIndex 5 with menuScroll 0,
                                // and drawScreen then shows entry 5 in the top row.
                                if (menuIndex > 1) {
                                    menuIndex -= 1;
                                } else {
                                    menuIndex = menuCount;
                                }
                                if (menuScroll > 0) {
                                    menuScroll -= 1;
                                }
                        }
                        break;
                    case -2:
                    case KEY_NUM8:
                        switch (state) {
                            case 0:
                                // Moving down wraps from menuCount back to 1, and the highlight
                                // settles on the bottom row (menuScroll 1).
                                if (menuIndex < menuCount) {
                                    menuIndex += 1;
                                } else {
                                    menuIndex = 1;
                                }
                                if (menuScroll < 1) {
                                    menuScroll += 1;
                                }
                        }
                        break;
                    case -3:
                    case KEY_NUM4:
                        switch (state) {
                        }
                        break;
                    case -4:
                    case KEY_NUM6:
                        switch (state) {
                        }
                        break;
                }
                break;
            case 13:
                if (inputStage == 1) {
                    // The shared MultiTapInput buffer is reloaded from the current name on every
                    // key press, padded with one space beyond the declared length; trim afterwards
                    // drops that padding before the text is stored back.
                    MultiTapInput.text = (boyName + ' ').toCharArray();
                    MultiTapInput.length = MultiTapInput.text.length - 1;
                    switch (keyCode) {
                        // In the boy stage both -8 and -7 erase one character; the girl stage
                        // below erases only on -7.
                        case -8:
                        case -7:
                            MultiTapInput.backspace();
                            break;
                        case -6:
                            // Confirms the boy name; the next keys edit the girl name.
                            inputStage = 2;
                            break;
                        case KEY_NUM2:
                        case KEY_NUM3:
                        case KEY_NUM4:
                        case KEY_NUM5:
                        case KEY_NUM6:
                        case KEY_NUM7:
                        case KEY_NUM8:
                        case KEY_NUM9:
                            MultiTapInput.pressKey(keyCode, boyInput);
                    }
                    boyName = new String(MultiTapInput.text).trim();
                } else if (inputStage == 2) {
                    MultiTapInput.text = (girlName + ' ').toCharArray();
                    MultiTapInput.length = MultiTapInput.text.length - 1;
                    switch (keyCode) {
                        case -7:
                            MultiTapInput.backspace();
                            break;
                        case -6:
                            loadingImage = Func.crtImg("/loading.png");
                            // Saves both names: on a fresh store they are added as the first two
                            // records, otherwise records 1 and 2 are overwritten in place.
                            if (store == null) {
                                store = new GameRMS("records");
                            }
                            if (!store.isHaveRMS()) {
                                store.addUTF(boyName);
                                store.addUTF(girlName);
                            } else {
                                store.setUTFRMS(boyName, 1);
                                store.setUTFRMS(girlName, 2);
                            }
                            // State 12 is set before the slots are written, so the drawing thread
                            // shows the wave while saveAllRecords runs.
                            state = 12;
                            saveAllRecords();
                            break;
                        case KEY_NUM2:
                        case KEY_NUM3:
                        case KEY_NUM4:
                        case KEY_NUM5:
                        case KEY_NUM6:
                        case KEY_NUM7:
                        case KEY_NUM8:
                        case KEY_NUM9:
                            MultiTapInput.pressKey(keyCode, girlInput);
                            break;
                    }
                    girlName = new String(MultiTapInput.text).trim();
                }
                break;
            case 1:
            case 14:
            case 15:
            case 16:
            case 17:
                handleAction(keyCode);
                break;
            default:
                return;
        }
    }

    /**
     * Handles keys for the record list (1), slot detail (14) and the three prompts (15, 16, 17),
     * moving between them and writing changed slots through saveRecord.
     */
    private void handleAction(int action) {
        switch (action) {
            case -5:
            case KEY_NUM5:
                // Opening a slot goes to its detail view, or to the first-record prompt if it has
                // never been recorded.
                if (state == 1) {
                    state = 14;
                    if (recordCounts[selectedRecord - 1] == 0) {
                        state = 15;
                    }
                }
                return;
            case -7:
                // Leaving the detail view resets the entry cursor to the newest date.
                if (state == 14) {
                    entrySelected = 1;
                }
                // Back steps: 17 to 14, 1 and 16 to the menu, 14 and 15 to the record list.
                if (state == 17) {
                    state = 14;
                } else if (state == 1) {
                    state = 0;
                } else if (state == 16) {
                    state = 0;
                } else {
                    state = 1;
                }
                return;
            case -1:
            case KEY_NUM2:
                // In the list, moving up past the top visible row scrolls the two-row window up so
                // it starts at the new selection; in the detail view it steps toward newer dates.
                if (selectedRecord > 1 && state == 1) {
                    selectedRecord -= 1;
                    if (selectedRecord < firstRecord) {
                        firstRecord = selectedRecord;
                    }
                } else if (state == 14 && entrySelected > 1) {
                    entrySelected -= 1;
                }
                return;
            case -6:
                if (state == 15) {
                    // Stores the first date as year * 10000 + (zero-based month + 1) * 100 + day,
                    // the yyyymmdd number the detail view prints digit by digit, and sets the
                    // count to 1.
                    calendar = Calendar.getInstance();
                    recordCounts[selectedRecord - 1] = 1;
                    recordDates[selectedRecord - 1][0] = calendar.get(Calendar.YEAR);
                    recordDates[selectedRecord - 1][0] *= 100;
                    recordDates[selectedRecord - 1][0] += calendar.get(Calendar.MONTH) + 1;
                    recordDates[selectedRecord - 1][0] *= 100;
                    recordDates[selectedRecord - 1][0] += calendar.get(Calendar.DATE);
                    saveRecord();
                    state = 14;
                    entrySelected = 1;
                } else if (state == 1) {
                    state = 14;
                    entrySelected = 1;
                    if (recordCounts[selectedRecord - 1] == 0) {
                        state = 15;
                    }
                } else if (state == 14) {
                    // From the detail view this key asks whether to record again.
                    state = 17;
                } else if (state == 17) {
                    // Shifts dates 0 to 3 down one place, dropping the oldest in index 4, so index
                    // 0 is free for today's date.
                    for (int i = 4; i > 0; i--) {
                        recordDates[selectedRecord - 1][i] = recordDates[selectedRecord - 1][i - 1];
                    }
                    calendar = Calendar.getInstance();
                    recordDates[selectedRecord - 1][0] = calendar.get(Calendar.YEAR);
                    recordDates[selectedRecord - 1][0] *= 100;
                    recordDates[selectedRecord - 1][0] += calendar.get(Calendar.MONTH) + 1;
                    recordDates[selectedRecord - 1][0] *= 100;
                    recordDates[selectedRecord - 1][0] += calendar.get(Calendar.DATE);
                    // The count grows even after all five date places are full.
                    recordCounts[selectedRecord - 1] += 1;
                    saveRecord();
                    state = 14;
                    entrySelected = 1;
                } else if (state == 16) {
                    // Reset clears the names, the glyph fonts and every slot in memory only; the
                    // store is overwritten when the new names are confirmed in state 13.
                    boyName = "boy";
                    girlName = "girl";
                    boyInput = new ImageFont(1);
                    girlInput = new ImageFont(2);
                    recordCounts[0] = 0;
                    recordCounts[1] = 0;
                    recordCounts[2] = 0;
                    recordCounts[3] = 0;
                    recordCounts[4] = 0;
                    recordCounts[5] = 0;
                    recordCounts[6] = 0;
                    recordCounts[7] = 0;
                    recordDates = new int[recordSlots][5];
                    for (int j = 0; j < recordSlots; j++) {
                        recordDates[j][0] = 0;
                        recordDates[j][1] = 0;
                        recordDates[j][2] = 0;
                        recordDates[j][3] = 0;
                        recordDates[j][4] = 0;
                    }
                    state = 13;
                    inputStage = 1;
                }
                return;
            case -4:
            case KEY_NUM6:
                return;
            case -3:
            case KEY_NUM4:
                return;
            case -2:
            case KEY_NUM8:
                // In the list, moving down stops at slot recordSlots and scrolls the window when
                // the selection would pass its second row. For example, with firstRecord 1, going
                // from slot 2 to 3 makes firstRecord 2.
                if (selectedRecord < recordSlots && state == 1) {
                    selectedRecord += 1;
                    if (selectedRecord > firstRecord + 1) {
                        firstRecord += 1;
                    }
                } else if (state == 14 && entrySelected < 5 && entrySelected < recordCounts[selectedRecord - 1]) {
                    entrySelected += 1;
                }
                return;
        }
    }

    /**
     * One frame per pass: update the state's animation or scrolling, draw background and screen,
     * overlay the soft key images, flush, then sleep 20 ms on logo screens and 70 ms elsewhere.
     */
    public final void run() {
        do {
            Graphics graphics = getGraphics();
            graphics.setFont(textFont);
            // Held-key polling lets the about and help text keep scrolling while a direction key
            // is held, which keyPressed alone would not do.
            keyStates = getKeyStates();
            switch (state) {
                case 3:
                case 4:
                    if ((keyStates & UP_PRESSED) != 0) {
                        scrollY -= scrollStep;
                        if (scrollY < 0) {
                            scrollY = 0;
                        }
                    }
                    if ((keyStates & DOWN_PRESSED) != 0) {
                        scrollY += scrollStep;
                        // Lines are spaced 1.5 font heights apart, so the text is size * height *
                        // 3 / 2 pixels tall. For example, 10 lines at height 12 give 180; with a
                        // 100-pixel view the offset is capped at 80, and text shorter than the
                        // view is pinned at 0.
                        if (scrollY > textLines.size() * textFont.getHeight() * 3 / 2 - textViewHeight) {
                            if (textLines.size() * textFont.getHeight() * 3 / 2 > textViewHeight) {
                                scrollY = textLines.size() * textFont.getHeight() * 3 / 2 - textViewHeight;
                            } else {
                                scrollY = 0;
                            }
                        }
                    }
                    break;
                case 12:
                    // The fill rises 3 pixels a frame until its top is above a third of the screen
                    // minus 3. For example, on a 320-pixel screen it starts at 160 and ends below
                    // 103. The list is then shown, and the loading image is dropped.
                    if (waveY < SCREEN_HEIGHT / 3 - 3) {
                        loadingImage = null;
                        state = 1;
                        waveY = SCREEN_HEIGHT / 2;
                        break;
                    }
                    if (waveOffset < waveTileWidth) {
                        waveOffset += 2;
                    } else {
                        waveOffset = 0;
                    }
                    waveY -= 3;
                    break;
                case 21:
                case 22:
                    // fadeLevel climbs from 0 to 15, holds 1.2 seconds at the top, then falls
                    // back; reaching 0 again finishes the current logo.
                    if (fadeLevel >= 15) {
                        Func.slp(1200L);
                        fadeUp = false;
                    } else if (fadeLevel <= 0) {
                        fadeUp = true;
                    }
                    if (fadeUp) {
                        fadeLevel += 1;
                    } else {
                        fadeLevel -= 1;
                    }
                    // The first logo hands over to the second; the end of the second either loads
                    // saved data or starts name entry.
                    if (fadeLevel == 0) {
                        switch (state) {
                            case 21:
                                state = 22;
                                break;
                            case 22:
                                if (store == null) {
                                    store = new GameRMS("records");
                                }
                                boolean found = store.isHaveRMS();
                                if (found) {
                                    boyName = store.ReadUTF(1);
                                    girlName = store.ReadUTF(2);
                                    // Slot records start at 3, so record j fills slot j - 3 with
                                    // its count from field 0 and its dates from fields 1 to 5,
                                    // printing a progress marker to standard output around each
                                    // read.
                                    int count = store.getRecordNums();
                                    if (count >= 3) {
                                        for (int j = 3; j <= count; j++) {
                                            System.out.println((j - 2) + "0");
                                            recordCounts[j - 3] = store.ReadInt(j, 0);
                                            System.out.println((j - 2) + "1");
                                            recordDates[j - 3][0] = store.ReadInt(j, 1);
                                            System.out.println((j - 2) + "2");
                                            recordDates[j - 3][1] = store.ReadInt(j, 2);
                                            System.out.println((j - 2) + "3");
                                            recordDates[j - 3][2] = store.ReadInt(j, 3);
                                            System.out.println((j - 2) + "4");
                                            recordDates[j - 3][3] = store.ReadInt(j, 4);
                                            System.out.println((j - 2) + "5");
                                            recordDates[j - 3][4] = store.ReadInt(j, 5);
                                            System.out.println((j - 2) + "6");
                                        }
                                    }
                                }
                                // With saved data, the wave loading screen leads to the record
                                // list; without it, fresh glyph fonts are built and name entry
                                // begins.
                                if (found) {
                                    state = 12;
                                } else {
                                    boyInput = new ImageFont(1);
                                    girlInput = new ImageFont(2);
                                    state = 13;
                                }
                                break;
                        }
                    }
                    break;
            }
            drawBackground(graphics);
            drawScreen(graphics);

            // both soft key strips are laid out with the left image's size
            int softWidth = softLeftImage.getWidth();
            int softHeight = softLeftImage.getHeight() / 2;
            int softY = SCREEN_HEIGHT - softHeight;
            int leftX;
            // The left soft key sits at the right edge when mirrored.
            if (mirrored) {
                leftX = SCREEN_WIDTH - softWidth;
            } else {
                leftX = 0;
            }
            // Clipping to one frame lets a single taller image hold several labels; the state
            // picks which one shows.
            graphics.setClip(leftX, softY, softWidth, softHeight);
            switch (state) {
                case 1:
                case 5:
                case 13:
                case 15:
                case 16:
                case 17:
                    graphics.drawImage(softLeftImage, leftX, softY, 0);
                    break;
                case 14:
                    // The detail view shows the left image's second frame.
                    graphics.drawImage(softLeftImage, leftX, softY - softHeight, 0);
            }
            int rightX;
            if (mirrored) {
                rightX = 0;
            } else {
                rightX = SCREEN_WIDTH - softWidth;
            }
            graphics.setClip(rightX, softY, softWidth, softHeight);
            switch (state) {
                case 1:
                    graphics.drawImage(softRightImage, rightX, softY - softHeight, 0);
                    break;
                case 3:
                case 4:
                case 5:
                case 14:
                case 15:
                case 16:
                case 17:
                    graphics.drawImage(softRightImage, rightX, softY, 0);
                    break;
                case 13:
                    // Name entry shows the right image's third frame, two frame heights up.
                    graphics.drawImage(softRightImage, rightX, softY - softHeight * 2, 0);
            }
            graphics.setColor(0);
            // The clip is restored to the full screen so the next frame's drawing is not cut off.
            graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
            flushGraphics();
            if (state == 21 || state == 22) {
                Func.slp(20L);
            } else {
                Func.slp(70L);
            }
        } while (true);
    }

    /**
     * Paints the full-screen backdrop: the main image for the menu and record list, the rising
     * wave for the loading screen, and the plain back image for all other states.
     */
    private void drawBackground(Graphics graphics) {
        graphics.setClip(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
        switch (state) {
            case 0:
            case 1:
                graphics.drawImage(mainBackImage, 0, 0, 0);
                return;
            case 12:
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                graphics.setColor(0xecbdad);
                graphics.fillRect(0, waveY, SCREEN_WIDTH, SCREEN_HEIGHT - waveY);
                // Tiles step by one pixel less than their width so neighbouring tiles overlap and
                // leave no seam; each sits directly on top of the fill.
                for (int x = 0; x < SCREEN_WIDTH; x += waveTileWidth - 1) {
                    graphics.drawImage(waveImage, x + waveOffset, waveY - waveTileHeight, 0);
                }
                graphics.drawImage(loadingImage, 0, 0, 0);
                return;
            default:
                graphics.drawImage(backImage, 0, 0, 0);
                return;
        }
    }

    /**
     * Draws the foreground of the current state, clipping each image region first so that strip
     * images show just one frame.
     */
    private void drawScreen(Graphics graphics) {
        switch (state) {
            case 0:
            case 1: {
                int boyWidth = boyInput.measureWidth(boyName);
                int boyHeight = boyInput.glyphHeight;
                // Names are placed a third of the way into their free space. For example, in a
                // 100-wide box with 40-wide text, the name starts 20 pixels in.
                int boyX = (BOY_NAME_WIDTH - boyWidth) / 3 + BOY_NAME_X;
                int boyY = BOY_NAME_Y;
                graphics.setClip(boyX, boyY, boyWidth, boyHeight);
                boyInput.drawText(graphics, boyName, boyX, boyY);
                int girlWidth = girlInput.measureWidth(girlName);
                int girlHeight = girlInput.glyphHeight;
                int girlX = (GIRL_NAME_WIDTH - girlWidth) / 3 + GIRL_NAME_X;
                int girlY = GIRL_NAME_Y;
                graphics.setClip(girlX, girlY, girlWidth, girlHeight);
                girlInput.drawText(graphics, girlName, girlX, girlY);
                int arrowWidth = arrowImage.getWidth();
                int arrowHeight = arrowImage.getHeight() / 2;
                int arrowX = (SCREEN_WIDTH - arrowWidth) / 2;
                // The up arrow sits half an arrow above the panel; the down arrow sits below two
                // select-bar rows plus one arrow gap.
                int arrowY = panelTop - arrowHeight * 3 / 2;
                graphics.setClip(arrowX, arrowY, arrowWidth, arrowHeight);
                graphics.drawImage(arrowImage, arrowX, arrowY, 0);
                int downArrowY = arrowY + (selectImage.getHeight() * 2 + arrowHeight * 2);
                graphics.setClip(arrowX, downArrowY, arrowWidth, arrowHeight);
                graphics.drawImage(arrowImage, arrowX, downArrowY - arrowHeight, 0);
                if (state == 0) {
                    int selectWidth = selectImage.getWidth();
                    int selectHeight = selectImage.getHeight();
                    int selectX = (SCREEN_WIDTH - selectWidth) / 2;
                    int selectY = panelTop;
                    // The highlight covers whichever of the two rows menuScroll names.
                    graphics.setClip(selectX, selectY + menuScroll * selectHeight, selectWidth, selectHeight);
                    graphics.drawImage(selectImage, selectX, selectY + menuScroll * selectHeight, 0);
                    int itemWidth = menuStrImage.getWidth();
                    int itemHeight = menuStrImage.getHeight() / 5;
                    int itemX = (SCREEN_WIDTH - itemWidth) / 2;
                    int itemY = panelTop + (selectImage.getHeight() - itemHeight) / 2;
                    for (int row = 0; row <= 1; row++) {
                        graphics.setClip(itemX, itemY, itemWidth, itemHeight);
                        // Row items run from menuIndex - menuScroll - 1. A negative start wraps by
                        // menuCount, and % 5 wraps an overflow. For example, menuIndex 5 with
                        // menuScroll 0 shows frames 4 and 0.
                        int item = menuIndex - menuScroll - 1 + row;
                        if (item < 0) {
                            item += menuCount;
                        }
                        graphics.drawImage(menuStrImage, itemX, itemY - item % 5 * itemHeight, 0);
                        itemY += selectImage.getHeight();
                    }
                    return;
                }
                if (state == 1) {
                    int rowHeight = selectRecordImage.getHeight();
                    int rowWidth = selectRecordImage.getWidth();
                    int rowY = panelTop;
                    int rowX = (SCREEN_WIDTH - rowWidth) / 2;
                    graphics.setClip(rowX, rowY + (selectedRecord - firstRecord) * rowHeight, rowWidth, rowHeight);
                    graphics.drawImage(selectRecordImage, rowX, rowY + (selectedRecord - firstRecord) * rowHeight, 0);
                    // Draws the two visible slots, firstRecord - 1 and firstRecord as zero-based
                    // indexes, each with its logo frame and its count.
                    for (int slot = firstRecord - 1; slot < firstRecord + 1; slot++) {
                        int logoHeight = recordLogo2Image.getHeight();
                        int logoWidth = recordLogo2Image.getWidth() / recordSlots;
                        int logoX = recordX;
                        graphics.setClip(logoX, rowY, logoWidth, logoHeight);
                        graphics.drawImage(recordLogo2Image, logoX - slot * logoWidth, rowY, 0);
                        // Counts under 10 print one digit half a glyph further right; 10 to 99
                        // print two digits starting half a glyph in; 100 and over print three from
                        // digitX. For example, 42 puts 4 at digitX + w/2 and 2 at digitX + 3w/2.
                        int digitX = logoX + logoWidth * 3 / 2;
                        int digitWidth = recordNumImage.getWidth() / 10;
                        int count = recordCounts[slot];
                        boolean hasHundreds = false;
                        int tensX;
                        if (count >= 100) {
                            graphics.setClip(digitX, rowY, digitWidth, logoHeight);
                            graphics.drawImage(recordNumImage, digitX - count / 100 * recordNumImage.getWidth() / 10, rowY, 0);
                            count %= 100;
                            tensX = digitX + recordNumImage.getWidth() / 10;
                            graphics.setClip(tensX, rowY, digitWidth, logoHeight);
                            hasHundreds = true;
                        } else {
                            tensX = digitX + digitWidth / 2;
                            graphics.setClip(tensX, rowY, digitWidth, logoHeight);
                        }
                        int unitsX;
                        if (count < 10 && !hasHundreds) {
                            unitsX = tensX + digitWidth / 2;
                            graphics.setClip(unitsX, rowY, digitWidth, logoHeight);
                        } else {
                            graphics.drawImage(recordNumImage, tensX - count / 10 * recordNumImage.getWidth() / 10, rowY, 0);
                            count %= 10;
                            unitsX = tensX + recordNumImage.getWidth() / 10;
                            graphics.setClip(unitsX, rowY, digitWidth, logoHeight);
                        }
                        graphics.drawImage(recordNumImage, unitsX - count * recordNumImage.getWidth() / 10, rowY, 0);
                        rowY += selectRecordImage.getHeight();
                    }
                    return;
                }
                break;
            }
            case 3:
            case 4:
            case 5: {
                int frameWidth = frame2Image.getWidth();
                int frameHeight = frame2Image.getHeight();
                int frameX = (SCREEN_WIDTH - frameWidth) / 2;
                int frameTop = (SCREEN_HEIGHT - frameHeight) / 2;
                graphics.setClip(frameX, frameTop, frameWidth, frameHeight);
                graphics.drawImage(frame2Image, frameX, frameTop, 0);
                // Centres the title frame vertically inside the top three elevenths of the frame
                // image.
                int titleY = frameTop + (frameHeight * 3 / 11 - menuStrImage.getHeight() / 5) / 2;
                int titleWidth = menuStrImage.getWidth();
                int titleHeight = menuStrImage.getHeight() / 5;
                int titleX = (SCREEN_WIDTH - titleWidth) / 2;
                graphics.setClip(titleX, titleY, titleWidth, titleHeight);
                graphics.drawImage(menuStrImage, titleX, titleY - (state - 1) * titleHeight, 0);
                // The exit prompt shows only its title and the exit image; text is drawn just for
                // about and help.
                if (state != 3 && state != 4) {
                    int exitWidth = exitImage.getWidth();
                    int exitHeight = exitImage.getHeight();
                    int exitX = (SCREEN_WIDTH - exitWidth) / 2;
                    int exitY = (SCREEN_HEIGHT + frame2Image.getHeight()) / 2 - exitHeight * 5 / 4;
                    graphics.setClip(exitX, exitY, exitWidth, exitHeight);
                    graphics.drawImage(exitImage, exitX, exitY, 0);
                    return;
                }
                int textX = (SCREEN_WIDTH - textWidth) / 2;
                int textTop = titleY + (titleHeight + textFont.getHeight());
                int lineHeight = textFont.getHeight();
                graphics.setClip(0, textTop, SCREEN_WIDTH, textViewHeight);
                // Lines start scrollY above the clip top and are centred within textWidth, with
                // the same 1.5-height spacing run uses for the scroll limit.
                int lineY = textTop - scrollY;
                for (int line = 0; line < textLines.size(); line++) {
                    int offset = (textWidth - textFont.stringWidth((String) textLines.elementAt(line))) / 2;
                    graphics.drawString((String) textLines.elementAt(line), textX + offset, lineY, 0);
                    lineY += lineHeight * 3 / 2;
                }
                return;
            }
            case 13: {
                int titleWidth = headTitleImage.getWidth();
                int titleHeight = headTitleImage.getHeight() / 2;
                // The prompt sits just above the vertically centred input box, at a fixed x of 20;
                // its frame follows inputStage.
                int titleY = (SCREEN_HEIGHT - inputImage.getHeight()) / 2 - titleHeight;
                graphics.setClip(20, titleY, titleWidth, titleHeight);
                if (inputStage == 1) {
                    graphics.drawImage(headTitleImage, 20, titleY, 0);
                } else if (inputStage == 2) {
                    graphics.drawImage(headTitleImage, 20, titleY - titleHeight, 0);
                }
                int inputY = titleY + titleHeight;
                int inputWidth = inputImage.getWidth();
                int inputX = (SCREEN_WIDTH - inputWidth) / 2;
                int inputHeight = inputImage.getHeight();
                graphics.setClip(inputX, inputY, inputWidth, inputHeight);
                graphics.drawImage(inputImage, inputX, inputY, 0);
                // Both stages indent the name by the boy font's spaceWidth and centre it on the
                // boy font's glyph height.
                int nameX = inputX + boyInput.spaceWidth;
                int nameY = inputY + (inputHeight - boyInput.glyphHeight) / 2;
                if (inputStage == 1) {
                    boyInput.drawText(graphics, boyName, nameX, nameY);
                    return;
                }
                if (inputStage == 2) {
                    girlInput.drawText(graphics, girlName, nameX, nameY);
                    return;
                }
                break;
            }
            case 14: {
                int frameWidth = frame1Image.getWidth();
                int frameHeight = frame1Image.getHeight();
                int frameX = (SCREEN_WIDTH - frameWidth) / 2;
                int frameTop = frameY;
                graphics.setClip(frameX, frameTop, frameWidth, frameHeight);
                graphics.drawImage(frame1Image, frameX, frameTop, 0);
                int logoWidth = recordLogoImage.getWidth() / recordSlots;
                int logoHeight = recordLogoImage.getHeight();
                int logoY = recordY;
                int logoX = recordX;
                graphics.setClip(logoX, logoY, logoWidth, logoHeight);
                // Shows the logo frame of the open slot, with its count after it, using the same
                // digit rules as the list but starting one logo width in.
                graphics.drawImage(recordLogoImage, logoX - (selectedRecord - 1) * logoWidth, logoY, 0);
                int digitX = logoX + logoWidth;
                int digitWidth = recordNumImage.getWidth() / 10;
                int count = recordCounts[selectedRecord - 1];
                boolean hasHundreds = false;
                int tensX;
                if (count >= 100) {
                    graphics.setClip(digitX, logoY, digitWidth, logoHeight);
                    graphics.drawImage(recordNumImage, digitX - count / 100 * recordNumImage.getWidth() / 10, logoY, 0);
                    count %= 100;
                    tensX = digitX + recordNumImage.getWidth() / 10;
                    graphics.setClip(tensX, logoY, digitWidth, logoHeight);
                    hasHundreds = true;
                } else {
                    tensX = digitX + digitWidth / 2;
                    graphics.setClip(tensX, logoY, digitWidth, logoHeight);
                }
                int unitsX;
                if (count < 10 && !hasHundreds) {
                    unitsX = tensX + digitWidth / 2;
                    graphics.setClip(unitsX, logoY, digitWidth, logoHeight);
                } else {
                    graphics.drawImage(recordNumImage, tensX - count / 10 * recordNumImage.getWidth() / 10, logoY, 0);
                    count %= 10;
                    unitsX = tensX + recordNumImage.getWidth() / 10;
                    graphics.setClip(unitsX, logoY, digitWidth, logoHeight);
                }
                graphics.drawImage(recordNumImage, unitsX - count * recordNumImage.getWidth() / 10, logoY, 0);
                int upArrowY = logoY + recordNumImage.getHeight() * 2;
                int arrowWidth = arrowImage.getWidth();
                int arrowHeight = arrowImage.getHeight() / 2;
                int arrowX = (SCREEN_WIDTH - arrowWidth) / 2;
                graphics.setClip(arrowX, upArrowY, arrowWidth, arrowHeight);
                // The up arrow appears only when a newer date exists above the current one.
                if (entrySelected != 1) {
                    graphics.drawImage(arrowImage, arrowX, upArrowY, 0);
                }
                int dateY = upArrowY + arrowHeight * 2;
                int cellWidth = recordNumImage.getWidth() / 10;
                int cellHeight = recordNumImage.getHeight();
                // Eight digits plus two gap cells make ten glyph widths, centred on the screen.
                int cellX = (SCREEN_WIDTH - cellWidth * 10) / 2;
                int date = recordDates[selectedRecord - 1][entrySelected - 1];
                int divisor = 10000000;
                // eight digits yyyymmdd with a gap after the year and after the month
                for (int digit = 0; digit < 8; digit++) {
                    graphics.setClip(cellX, dateY, cellWidth, cellHeight);
                    // Peels digits from the left by dividing by a falling power of ten. For
                    // example, 12345678 / 10000000 gives 1, the remainder 2345678 then gives 2,
                    // and so on, with gaps after the fourth and sixth digits.
                    int value = date / divisor;
                    graphics.drawImage(recordNumImage, cellX - value * cellWidth, dateY, 0);
                    date %= divisor;
                    divisor /= 10;
                    cellX += cellWidth;
                    if (digit == 3 || digit == 5) {
                        cellX += cellWidth;
                    }
                }
                int belowDateY = dateY + cellHeight;
                int downArrowWidth = arrowImage.getWidth();
                int downArrowHeight = arrowImage.getHeight() / 2;
                int downArrowY = belowDateY + downArrowHeight;
                int downArrowX = (SCREEN_WIDTH - downArrowWidth) / 2;
                graphics.setClip(downArrowX, downArrowY, downArrowWidth, downArrowHeight);
                // The down arrow appears only when another older recorded date exists, with the
                // same bound as the down key.
                if (entrySelected < 5 && entrySelected < recordCounts[selectedRecord - 1]) {
                    graphics.drawImage(arrowImage, downArrowX, downArrowY - downArrowHeight, 0);
                    return;
                }
                break;
            }
            case 15:
            case 16:
            case 17: {
                int frameWidth = frame1Image.getWidth();
                int frameHeight = frame1Image.getHeight();
                int frameX = (SCREEN_WIDTH - frameWidth) / 2;
                int frameTop = frameY;
                graphics.setClip(frameX, frameTop, frameWidth, frameHeight);
                graphics.drawImage(frame1Image, frameX, frameTop, 0);
                int promptWidth = doYouWantImage.getWidth();
                // Both the frame and the prompt are shown; which prompt is chosen by state - 15.
                int promptHeight = doYouWantImage.getHeight() / 3;
                int promptX = (SCREEN_WIDTH - promptWidth) / 2;
                int promptY = (SCREEN_HEIGHT - promptHeight) / 2;
                graphics.setClip(promptX, promptY, promptWidth, promptHeight);
                graphics.drawImage(doYouWantImage, promptX, promptY - (state - 15) * promptHeight, 0);
                return;
            }
            case 21: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                int logoX = (SCREEN_WIDTH - logo1Image.getWidth()) / 2;
                int logoY = (SCREEN_HEIGHT - logo1Image.getHeight()) / 2;
                graphics.drawImage(logo1Image, logoX, logoY, 0);
                // Covers in white each cell of a 19-by-20 grid whose threshold still exceeds
                // fadeLevel, hiding that part of the logo; the current colour is white from the
                // background fill.
                for (int column = 18; column >= 0; column--) {
                    for (int row = 19; row >= 0; row--) {
                        if (sparkGrid[row][column] > fadeLevel) {
                            // Each cell is enlarged by one pixel so integer division leaves no
                            // gaps between neighbouring cells.
                            graphics.fillRect(logoX + column * logo1Image.getWidth() / 19, logoY + row * logo1Image.getHeight() / 20,
                                    logo1Image.getWidth() / 19 + 1, logo1Image.getHeight() / 20 + 1);
                        }
                    }
                }
                return;
            }
            case 22: {
                graphics.setColor(255, 255, 255);
                graphics.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT);
                int logoX = (SCREEN_WIDTH - logo2Image.getWidth()) / 2;
                int logoY = (SCREEN_HEIGHT - logo2Image.getHeight()) / 2;
                graphics.drawImage(logo2Image, logoX, logoY, 0);
                for (int column = 18; column >= 0; column--) {
                    for (int row = 19; row >= 0; row--) {
                        if (sparkGrid[row][column] > fadeLevel) {
                            graphics.fillRect(logoX + column * logo2Image.getWidth() / 19, logoY + row * logo2Image.getHeight() / 20,
                                    logo2Image.getWidth() / 19 + 1, logo2Image.getHeight() / 20 + 1);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Writes only the selected slot to record selectedRecord + 2: its count in field 0 and its
     * five dates in fields 1 to 5.
     */
    private void saveRecord() {
        if (store == null) {
            store = new GameRMS("records");
        }
        store.setInt(recordCounts[selectedRecord - 1], selectedRecord + 2, 0);
        store.setInt(recordDates[selectedRecord - 1][0], selectedRecord + 2, 1);
        store.setInt(recordDates[selectedRecord - 1][1], selectedRecord + 2, 2);
        store.setInt(recordDates[selectedRecord - 1][2], selectedRecord + 2, 3);
        store.setInt(recordDates[selectedRecord - 1][3], selectedRecord + 2, 4);
        store.setInt(recordDates[selectedRecord - 1][4], selectedRecord + 2, 5);
    }

    /**
     * Writes every slot after new names are saved; a slot whose record is already present is
     * overwritten field by field, otherwise its count goes through addInt before the dates are
     * written to record i.
     */
    private void saveAllRecords() {
        if (store == null) {
            store = new GameRMS("records");
        }
        // records 1 and 2 hold the names, slots start at record 3
        for (int i = 3; i <= 2 + recordCounts.length; i++) {
            if (store.getRecordNums() >= i) {
                store.setInt(recordCounts[i - 3], i, 0);
                store.setInt(recordDates[i - 3][0], i, 1);
                store.setInt(recordDates[i - 3][1], i, 2);
                store.setInt(recordDates[i - 3][2], i, 3);
                store.setInt(recordDates[i - 3][3], i, 4);
                store.setInt(recordDates[i - 3][4], i, 5);
            } else {
                store.addInt(recordCounts[i - 3]);
                store.setInt(recordDates[i - 3][0], i, 1);
                store.setInt(recordDates[i - 3][1], i, 2);
                store.setInt(recordDates[i - 3][2], i, 3);
                store.setInt(recordDates[i - 3][3], i, 4);
                store.setInt(recordDates[i - 3][4], i, 5);
            }
            // Nudges the loading wave, shown since state 12 was set before this call, up 3 pixels
            // per slot, 24 pixels over the eight slots.
            waveY -= 3;
        }
    }
}

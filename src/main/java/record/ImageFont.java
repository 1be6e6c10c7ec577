/*
 * Loads one of two letter strips chosen by kind, slices it into glyph images, then measures or
 * draws lowercase text glyph by glyph. glyphFor maps each character to a slot in glyphs.
 * measureWidth and drawText walk a string the same way, adding each glyph's width, or spaceWidth
 * for a space or a character with no glyph, so a string's measured width equals the span drawText
 * covers.
 */
package record;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Description:
 * This class find and slices a glyph array into individual Image objects.
 */


public final class ImageFont {


    private Image image;
    private Image[] glyphs = new Image[41];
 
    int spaceWidth;
    int glyphHeight;

    int kind;

 

    ImageFont(int kind) {  // constructor

        this.kind = kind;
        // kind must be 1 or 2; any other value leaves image null and the width read below throws.
        if (kind == 1)
        {
            image = Func.crtImg("/blue.png");
        }
        else if (kind == 2)
        {
            image = Func.crtImg("/pink.png");
        }

       // The strip holds 25 glyphs of one unit plus the 1.5-unit 'm', 26.5 units in all, so one
       // unit is width/26.5, computed in integers as width*2/53; a 530-pixel strip gives 20. The
       // same unit is the width of a space.
       spaceWidth = image.getWidth() * 2 / 53;
        glyphHeight = image.getHeight();
        // slicing the strip into glyphs
        loadGlyphs();

    }

    /**
     * This method slices the first 26 glyph images out of the strip; all have
     * the same width except the 13th one, which is one and a half times as wide.
     */
    private void loadGlyphs() {
        // currentPos is the left edge of the next glyph in the strip.
        int currentPos = 0;
        // load the alphabet
        for (int i = 0; i < 26; i++) {
            glyphs[i] = Image.createImage(image, currentPos, 0, spaceWidth,
                    glyphHeight, Sprite.TRANS_NONE);


            // Index 12 is 'm'; its plain slice is replaced by one 1.5 units wide, and the extra
            // half unit is added to currentPos so 'n' starts after it. With a unit of 20, 'm'
            // spans 240 to 270 and 'n' starts at 270.
            if (i == 13 - 1) // m
            {
                glyphs[i] = Image.createImage(image, currentPos, 0, spaceWidth * 3 / 2,
                    glyphHeight, Sprite.TRANS_NONE);
                currentPos = currentPos + spaceWidth / 2;


            }

            currentPos = currentPos + spaceWidth;
            
        }

    }

    /**
     * This method returns the glyph for one character
     *
     * @return
     */
    private Image glyphFor(char character) {

        int index;

        // Letters map to 0 to 25, digits to 26 to 35, and '.', ',', '?', '!' to 36 to 39; every
        // other character falls to 40. Only 0 to 25 are loaded from the strip, so every other slot
        // holds null. Callers lowercase first, so uppercase letters reach the letter cases.
        switch (character) {
            case 'a':
                index = 0;
                break;
            case 'b':
                index = 1;
                break;
            case 'c':
                index = 2;
                break;
            case 'd':
                index = 3;
                break;
            case 'e':
                index = 4;
                break;
            case 'f':
                index = 5;
                break;
            case 'g':
                index = 6;
                break;
            case 'h':
                index = 7;
                break;
            case 'i':
                index = 8;
                break;
            case 'j':
                index = 9;
                break;
            case 'k':
                index = 10;
                break;
            case 'l':
                index = 11;
                break;
            case 'm':
                index = 12;
                break;
            case 'n':
                index = 13;
                break;
            case 'o':
                index = 14;
                break;
            case 'p':
                index = 15;
                break;
            case 'q':
                index = 16;
                break;
            case 'r':
                index = 17;
                break;
            case 's':
                index = 18;
                break;
            case 't':
                index = 19;
                break;
            case 'u':
                index = 20;
                break;
            case 'v':
                index = 21;
                break;
            case 'w':
                index = 22;
                break;
            case 'x':
                index = 23;
                break;
            case 'y':
                index = 24;
                break;
            case 'z':
                index = 25;
                break;
            case '0':
                index = 26;
                break;
            case '1':
                index = 27;
                break;
            case '2':
                index = 28;
                break;
            case '3':
                index = 29;
                break;
            case '4':
                index = 30;
                break;
            case '5':
                index = 31;
                break;
            case '6':
                index = 32;
                break;
            case '7':
                index = 33;
                break;
            case '8':
                index = 34;
                break;
            case '9':
                index = 35;
                break;
            case '.':
                index = 36;
                break;
            case ',':
                index = 37;
                break;
            case '?':
                index = 38;
                break;
            case '!':
                index = 39;
                break;
            default:
                index = 40;
                break;
        }

        return glyphs[index];

    }
    /**
     * This method finds the width of one string/word.
     * @return
     *   wordWidth   width of entire word
     */
    final int measureWidth(String text) {

        int wordWidth = 0;
        // Lowercasing lets uppercase input use the letter glyphs, matching drawText.
        text = text.toLowerCase();
        char[] characters = text.toCharArray();

        for (int i = 0; i < characters.length; i++) {
            if (glyphFor(characters[i]) != null) {
                // Each glyph adds its own image width, so 'm' counts 1.5 units; "am" with a unit
                // of 20 measures 50.
                wordWidth = wordWidth + glyphFor(characters[i]).getWidth();
            } else {
                wordWidth = wordWidth + spaceWidth;
            }
        }
        return wordWidth;

    }

    /**
     * This method draws rendered paragraph
     * @param g Graphics object from Canvas
     * @param text String to be rendered
     * @param x x position
     * @param y y position
     */
    final void drawText(Graphics g, String text, int x, int y) {

        text = text.toLowerCase();
        char[] characters = text.toCharArray();

        for (int i = 0; i < characters.length; i++) {

            if (glyphFor(characters[i]) != null) {
               
                // MIDP treats a zero anchor as TOP|LEFT, so (x, y) is each glyph's top-left
                // corner.
                g.drawImage(glyphFor(characters[i]), x, y, 0);
                // x advances by the same widths measureWidth sums, which keeps the drawn and
                // measured widths equal.
                x = x + glyphFor(characters[i]).getWidth();
            } else {
                x = x + spaceWidth;
            }
        }

    }

}

/*
 * Static helpers for the game: a random integer in a range, a wait in steps of Set.FrameRate,
 * image loading that returns null on failure, word-wrapping of text for a font and width, and
 * outlined text drawing. Only getRandom keeps state, the rdCount seed offset.
 */
package record;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Func {
	// rdCount keeps the seeds of calls within the same millisecond apart
	static int rdCount = 0;
	public static int getRandom(
			int min,
			int max
	){
		rdCount += 2;
		Random rd = new Random(
				System.currentTimeMillis() + rdCount * 2
			);
		int n = 0;
		if(min <= max){
			// Range 3..5: nextInt() % 3 gives -2..2, the sign is dropped to give 0..2, and adding
			// min gives 3..5; when min > max the result stays 0.
			n = rd.nextInt() % (max + 1-min);			
			if(n < 0) n = -n;
			n += min;
		}
		rdCount ++;
		return n;
	}
	
	public static void slp(long t){
		try{
			long cur = System.currentTimeMillis();
			// The wait can overrun t by up to one FrameRate step, and an interrupt ends it early.
			while(System.currentTimeMillis() - cur < t)
				Thread.sleep(Set.FrameRate);
		}catch (InterruptedException e){
			
		}
	}
	
	public static Image crtImg(String path){
		Image img = null;
		try{ 
			img = Image.createImage(path);
		}
		catch(IOException e){
			e.printStackTrace();
		}
		return img;
	}
	
	// Splits the text into lines that fit the width, preferring breaks after characters in strSplit
	public static Vector getSubsection(
			String strSource,
			Font font,
			int width,
			String strSplit) {
		Vector vector = new Vector();
		String temp = strSource;
		int i = 0, LastLength = 1, step = 0, j;
		try {
			while (!temp.equals("")) {

				i = temp.indexOf("\n");
				// A newline at index 0 produces an empty line. A newline whose prefix is too wide
				// is ignored, and the line is wrapped by width instead.
				if (i > 0&&
					font.stringWidth(temp.substring(0, i)) > width) {
					
					i = -1;
				}
				// The search starts from the previous line's length and steps one character at a
				// time until the prefix fits and one more character would not. At one unit per
				// character and width 10, "hello world foo" stops at 10, then the split scan backs
				// up to 6, giving "hello ".
				if (i == -1) {
					if (LastLength > temp.length())
						i = temp.length();
					else {
						i = LastLength;
						if (font.stringWidth(temp.substring(
								0, i)) > width)
								step = -1;
						else
							step = 1;
						if (i < temp.length())
						do {
							if (font.stringWidth(temp.substring(
									0, i)) <= width
								&& font.stringWidth(temp.
									substring(0, i + 1)) >
										width)
								break;
							else
								i += step;
						} while (i != temp.length());
					}
					if (! strSplit.equals("")){

						j = i;
						if (i < temp.length())
						do {
							if (strSplit.indexOf(temp.substring(i - 1, i)) != -1) 
								break;
							i--;
							if (i == 0){
								i = j;
								break;
							}
						} while (true);
					}
				}
				LastLength = i;
				vector.addElement(temp.substring(0, i));
				if (i == temp.length()) {
					temp = "";
				} else {
					temp = temp.substring(
						i);
					if (temp.substring(0, 1).equals("\n"))
						temp = temp.substring(
								1);
				}
			}
			return vector;
		} catch (Exception e) {
			System.out.println("getSubsection:"+e);
		}
		return vector;
	}
	// Draws the string in white with a one-pixel dark outline
	public static void drawOutLineString(
			String s,
			int x,
			int y,
			int style,
			Graphics g){
		g.setColor(0x664624);
		int l = 1;
		for(int i = l;i > 0; i --){
			// With l = 1, (2x - (l - 2l))/2 is (2x + 1)/2, which is x for non-negative x. The four
			// draws are therefore one pixel below, above, right and left of the text.
			g.drawString(s, (2 * x - (l - 2 * l))/2, y+l, style);
			g.drawString(s, (2 * x - (l - 2 * l))/2, y-l, style);
			g.drawString(s, x + l, (2 * y - (l - 2 * l))/2, style);
			g.drawString(s, x - l, (2 * y - (l - 2 * l))/2, style);
		}
		g.setColor(0xffffff);
		g.drawString(s,x,y,style);
	}	
}

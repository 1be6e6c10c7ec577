package record;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MyFont {
	Image lettersImage;
	Image[] letters = new Image[41];
	int letterW,letterH;
	int type;
	MyFont(int type){
		this.type = type;
		if(type == 1)
			lettersImage = Func.crtImg("/blue.png");
		else if(type == 2)
			lettersImage = Func.crtImg("/pink.png");
		// The strip is 26.5 letters wide: 25 normal letters plus a 1.5-wide 'm'. Example: 530
		// pixels gives letterW 20, and 25*20 + 30 = 530. Types other than 1 or 2 leave
		// lettersImage null.
		letterW = lettersImage.getWidth()*2/53;
		letterH = lettersImage.getHeight();		
		initImageTo();
	}
	private void initImageTo(){
		int x = 0;
		// Only slots 0..25 are filled, the digits and marks stay null; slot 12 is cut 1.5 wide and
		// x moves half a letter extra after it.
		for(int i = 0;i < 26; i++){			
			letters[i] = Image.createImage(lettersImage,x,0,letterW,letterH,Sprite.TRANS_NONE);
			if(i == 12){
				letters[i] = Image.createImage(lettersImage,x,0,letterW*3/2,letterH,Sprite.TRANS_NONE);
				x += letterW/2;
			}
			x += letterW;
		}

	}
	// Falls through the cases so that 'a' maps to index 0 and '!' to index 39
	Image getLetter(char letter){
		int n = 40;
		// A character not listed leaves n at 40, the last slot, which stays null.
		switch(letter){
		case 'a':
			n--;
		case 'b':
			n--;
		case 'c':
			n--;
		case 'd':
			n--;
		case 'e':
			n--;
		case 'f':
			n--;
		case 'g':
			n--;
		case 'h':
			n--;
		case 'i':
			n--;
		case 'j':
			n--;
		case 'k':
			n--;
		case 'l':
			n--;
		case 'm':
			n--;
		case 'n':
			n--;
		case 'o':
			n--;
		case 'p':
			n--;
		case 'q':
			n--;
		case 'r':
			n--;
		case 's':
			n--;
		case 't':
			n--;
		case 'u':
			n--;
		case 'v':
			n--;
		case 'w':
			n--;
		case 'x':
			n--;
		case 'y':
			n--;
		case 'z':
			n--;
		case '0':
			n--;
		case '1':
			n--;
		case '2':
			n--;
		case '3':
			n--;
		case '4':
			n--;
		case '5':
			n--;
		case '6':
			n--;
		case '7':
			n--;
		case '8':
			n--;
		case '9':
			n--;
		case '.':
			n--;
		case ',':
			n--;
		case '?':
			n--;
		case '!':
			n--;			
		}
		return letters[n];
	}
	
	int getStringWidth(String s){
		int width = 0;
		// Lowercasing lets uppercase text use the same glyphs; a space, or any character with no
		// glyph, advances letterW.
		s = s.toLowerCase();
		char[] sChar = s.toCharArray();	
		for (int i = 0;i < sChar.length; i++){
			if(getLetter(sChar[i]) != null)
				width += getLetter(sChar[i]).getWidth();
			else
				width += letterW;			
		}
		return width;
	}
	void drawString(Graphics g,String s,int x,int y){		
		s = s.toLowerCase();
		char[] sChar = s.toCharArray();	
		for (int i = 0;i < sChar.length; i++){
			if(getLetter(sChar[i]) != null){
				g.drawImage(getLetter(sChar[i]), x, y, 0);
				x += getLetter(sChar[i]).getWidth();
			}
			else{
				x += letterW;
			}
		}
	}
}

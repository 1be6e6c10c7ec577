package record;

/**
 * Edits one shared name: RecordCanvas loads inputting with the name being edited, calls erase or
 * getFullChar, and copies inputting back.
 */
public class InputClass {
	static String inputting = "";
	
	// Takes the last letter off; an empty name stays empty
	static void erase(){
		if(inputting.length() > 0)
			inputting = inputting.substring(0, inputting.length() - 1);
	}
	
	// Adds letter n, 0 being 'a' and 25 'z'
	static void getFullChar(int n){
		inputting += (char)('a' + n);
	}
}

/*
 * pressKey and backspace edit a shared static buffer, text, whose first length characters are the
 * entry. lastKey, lastTime and pressCount carry the cycling state from one press to the next. text
 * must already hold an array with room for the entry before the first press.
 */
package record;

/**
 * MultiTapInput implements the classic multitap technique for entering text:
 * there are a maximum of three or four letters assigned per key, and pressing
 * the same key in a short time span changes the letter to after each other. A
 * key timeout was defined as 1 second. The arrays and other variables are
 * static.
 */
public final class MultiTapInput {
	/** There are max 4 letters per key. */
	private static char[][] keyLetters = { { 'a', 'b', 'c' }, { 'd', 'e', 'f' },
			{ 'g', 'h', 'i' }, { 'j', 'k', 'l' }, { 'm', 'n', 'o' },
			{ 'p', 'q', 'r', 's' }, { 't', 'u', 'v' }, { 'w', 'x', 'y', 'z' }
	};
	static char[] text;
	/** The length of the entered text */
	static int length = 0;
	private static int lastKey = -1;
	private static long lastTime = -1;
	private static int pressCount = 0;

	/**
	 * pressKey appends a character to the text.
	 *
	 * @param key
	 *            The number of the key
	 * @param imageFont
	 *            The font used to check the width limit of the line
	 */
	protected static void pressKey(int key, ImageFont imageFont) {

		// A new character slot opens only for a different key, or the same key after more than
		// 1000 ms, and only while the text is narrower than the limit for the font's kind;
		// otherwise a different key is ignored.
		if (key != lastKey
				|| System.currentTimeMillis() - lastTime > 1000) {

			int line = 0;
			if (imageFont.kind == 1)
				line = LoveRecordCanvas.BOY_NAME_WIDTH;
			else
				line = LoveRecordCanvas.GIRL_NAME_WIDTH;

			if (imageFont.measureWidth(new String(text)) < line) {
				length++;
				pressCount = 0;
				lastKey = key;
			}
		}

		if (key == lastKey) {
			lastTime = System.currentTimeMillis();
			pressCount++;

			// key is a character code, so '2' to '9' select rows 0 to 7; pressing '2' four times
			// within a second writes 'a', 'b', 'c', then 'a' again, as (4-1)%3 is 0.
			text[length - 1] = keyLetters[key - '2'][(pressCount - 1)
					% keyLetters[key - '2'].length];
		}
	}

	/**
	 * backspace removes the last character and reset the variables.
	 */
	protected static void backspace() {
		if (length != 0) {
			text[length - 1] = ' ';
			length--;
			// Clearing lastKey and lastTime makes the next press open a new slot instead of
			// cycling the removed letter.
			lastKey = -1;
			lastTime = -1;
		}
	}
}

/*
 * Reads a string one character at a time, with a single pushed-back character that every read and
 * test checks before the string itself. mark and reset save and restore the position and that
 * pushed-back character together, so a caller can look ahead and then rewind.
 */
package unnamed;

public class CharCursor {
    public String input;

    public int position = 0;

    public int markedPosition = 0;

    /**
     * When non-null, this character is returned before any character of input; next clears it and
     * does not move position for it.
     */
    public Character pushedBack;

    public Character markedPushedBack;

    public CharCursor(String input) {
        this.input = input;
    }

    public static boolean isHexDigit(Character digit) {
        boolean isHex = false;
        if (digit == null) {
            return false;
        }
        char c = digit.charValue();
        if ((c >= '0' && c <= '9') || ((c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'))) {
            isHex = true;
        }
        return isHex;
    }

    public static boolean isOctalDigit(Character digit) {
        boolean isOctal = false;
        if (digit == null) {
            return false;
        }
        char c = digit.charValue();
        if (c >= '0' && c <= '7') {
            isOctal = true;
        }
        return isOctal;
    }

    public void setPushedBack(Character val) {
        this.pushedBack = val;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Example: input "ab", position 0, pushedBack 'x' gives 'x', then 'a', then 'b', then null,
     * leaving position at 2.
     */
    public Character next() {
        if (this.pushedBack != null) {
            Character ch = this.pushedBack;
            this.pushedBack = null;
            return ch;
        } else if (this.input == null) {
            return null;
        } else {
            if (this.input.length() == 0 || this.position >= this.input.length()) {
                return null;
            }
            int i = this.position;
            this.position = i + 1;
            return Character.valueOf(this.input.charAt(i));
        }
    }

    /**
     * Consumes one character even when it is not a hex digit, so a null result means either end of
     * input or a non-digit that has already been consumed.
     */
    public Character nextHexDigit() {
        Character next = next();
        if (next == null) {
            return null;
        }
        if (isHexDigit(next)) {
            return next;
        }
        return null;
    }

    public Character nextOctalDigit() {
        Character next = next();
        if (next == null) {
            return null;
        }
        if (isOctalDigit(next)) {
            return next;
        }
        return null;
    }

    public Character peek() {
        if (this.pushedBack != null) {
            return this.pushedBack;
        }
        if (this.input == null) {
            return null;
        }
        if (this.input.length() == 0 || this.position >= this.input.length()) {
            return null;
        }
        return Character.valueOf(this.input.charAt(this.position));
    }

    /**
     * A pending pushed-back character is put in front of the unread text, so pushedBack 'x' with
     * "bc" left gives "xbc".
     */
    public String remainder() {
        String remaining = this.input.substring(this.position);
        if (this.pushedBack != null) {
            return this.pushedBack + remaining;
        }
        return remaining;
    }

    /**
     * Restores the state saved by mark; without an earlier mark, this returns to position 0 with
     * no pushed-back character.
     */
    public void reset() {
        this.pushedBack = this.markedPushedBack;
        this.position = this.markedPosition;
    }

    public boolean hasNext() {
        boolean hasMore = false;
        if (this.pushedBack != null) {
            return true;
        }
        if (this.input == null) {
            return false;
        }
        if (this.input.length() == 0) {
            return false;
        }
        if (this.position < this.input.length()) {
            hasMore = true;
        }
        return hasMore;
    }

    public void mark() {
        this.markedPushedBack = this.pushedBack;
        this.markedPosition = this.position;
    }

    /**
     * Only tests the next character and never consumes it; a pending pushed-back character is
     * compared instead of the string.
     */
    public boolean accept(char expectedSubString) {
        if (this.pushedBack != null) {
            return this.pushedBack.charValue() == expectedSubString;
        }
        if (this.input == null) {
            return false;
        }
        if (this.input.length() == 0) {
            return false;
        }
        if (this.position >= this.input.length() || this.input.charAt(this.position) != expectedSubString) {
            return false;
        }
        return true;
    }
}

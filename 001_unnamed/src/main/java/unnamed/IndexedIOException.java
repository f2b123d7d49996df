/*
 * An IOException that records which numbered item failed and wraps the underlying cause.
 */
package unnamed;

import java.io.IOException;

public class IndexedIOException extends IOException {
    public static final long serialVersionUID = 1;
    public final int index;

    public IndexedIOException(int index, Throwable cause) {
        super(formatMessage(index, cause), cause);
        this.index = index;
    }

    /**
     * For index 1234 and an IllegalStateException with message "bad state", this yields
     * "IllegalStateException #1,234: bad state" (the digit grouping follows the default locale); a
     * null cause gives "Null #1,234: Null".
     */
    public static String formatMessage(int index, Throwable cause) {
        String errName = cause == null ? "Null" : cause.getClass().getSimpleName();
        String errMessage = cause == null ? "Null" : cause.getMessage();
        return String.format("%s #%,d: %s", errName, Integer.valueOf(index), errMessage);
    }

    public int getIndex() {
        return this.index;
    }
}

package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

/**
 * Filters files by comparing their last modification time with a cutoff time.
 */
public class OlderThanFileFilter extends AbstractFileFilter implements Serializable {

    /**
     * Keep fixed so that instances serialized earlier still deserialize.
     */
    public static final long serialVersionUID = -2132740084016138541L;
    /** Whether files at or before the cutoff are accepted*/
    public final boolean acceptOlder;
    /** The cutoff time threshold*/
    public final long cutoff;

    /**
     * Constructs a new age file filter for files equal to or older than a certain cutoff
     *     
     * @param cutoff  the threshold age of the files
     */
    public OlderThanFileFilter(final long cutoff) {
        this(cutoff, true);
    }

    @Override
    public boolean accept(final File file) {
        // The local named newer holds isOlder's result.
        final boolean newer = FileDateUtils.isOlder(file, cutoff);

        // With acceptOlder true, a file is accepted when isOlder returns true. With acceptOlder
        // false, it is accepted when isOlder returns false.
        return acceptOlder == newer;
    }

    @Override
    public String toString() {
        // For example, acceptOlder true and cutoff 1000 yield super.toString() + "(<=1000)".
        final String condition = acceptOlder ? "<=" : ">";
        return super.toString() + "(" + condition + cutoff + ")";
    }

    /**
     * Constructs a new age file filter for files older than (or equal) to a certain cutoff
     *
     * @param cutoff the threshold age of the files
     * @param acceptOlder if true, older files (at or before the cutoff) are accepted, else newer ones (after the cutoff).
     */
    public OlderThanFileFilter(final long cutoff, final boolean acceptOlder) {
        this.acceptOlder = acceptOlder;
        this.cutoff = cutoff;
    }

    /**
     * Constructs a new age file filter for files equal to or older than a certain cutoff
     * 
     * @param cutoffDate  the threshold age of the files
     */
    public OlderThanFileFilter(final Date cutoffDate) {
        this(cutoffDate, true);
    }

    /**
     * Constructs a new age file filter for files on any one side of a certain cutoff
     * 
     * @param cutoffDate  the threshold age of the files
     * @param acceptOlder if true, older files (at or before the cutoff) are accepted, else newer ones (after the cutoff).
     */
    public OlderThanFileFilter(final Date cutoffDate, final boolean acceptOlder) {
        // A null Date throws NullPointerException here.
        this(cutoffDate.getTime(), acceptOlder);
    }

    /**
     * Constructs a new age file filter for files equal to or older than a reference file.
     * 
     * @param cutoffReference the file whose last modification
     *                        time is used as the threshold age of the files
     */
    public OlderThanFileFilter(final File cutoffReference) {
        this(cutoffReference, true);
    }

    /**
     * Constructs a new age file filter for files on any one side of a reference file.
     * 
     * @param cutoffReference the file whose last modification
     *                        time is used as the threshold age of the files
     * @param acceptOlder if true, older files (at or before the cutoff) are accepted, else newer ones (after the cutoff).
     */
    public OlderThanFileFilter(final File cutoffReference, final boolean acceptOlder) {
        // File.lastModified returns 0L for a missing or unreadable file, so such a reference gives
        // a cutoff of 0.
        this(cutoffReference.lastModified(), acceptOlder);
    }

}

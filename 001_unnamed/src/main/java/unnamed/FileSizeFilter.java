package unnamed;

import java.io.File;
import java.io.Serializable;

/**
 * Filters files based on a size threshold.
 * <p>
 * For example, to print all files and directories in the
 * current directory whose size is at least 1 MB:
 * <pre>
 * File dir = new File(".");
 * FileFilter fileFilter = new FileSizeFilter(1024 * 1024);
 * File[] files = dir.listFiles(fileFilter);
 * for (File file : files) {
 *     System.out.println(file);
 * }
 * </pre>
 */
public class FileSizeFilter extends AbstractFileFilter implements Serializable {
    // The serialization version.
    public static final long serialVersionUID = 7388077430788600069L;

    /**
     * The threshold (the size in bytes).
     */
    public final long size;
    /**
     * Whether the files accepted will be larger or smaller.
     */
    public final boolean acceptLarger;

    /**
     * Constructs a new size file filter for files equal to or
     * larger than a certain size.
     *
     * @param size  the threshold size of the files
     */
    public FileSizeFilter(long size) {
        // Delegates with acceptLarger true, so files of exactly size bytes or more pass.
        this(size, true);
    }

    /**
     * Constructs a new size file filter for files on any one side
     * of a certain threshold.
     *
     * @param size  the threshold size of the files
     * @param acceptLarger  if true, files <b>equal to or larger</b> are
     *  accepted, otherwise files <b>smaller</b> are accepted
     */
    public FileSizeFilter(long size, boolean acceptLarger) {
        // Negative thresholds are rejected. Zero is allowed, and a zero threshold that accepts
        // larger files accepts every file.
        if (size < 0) {
            throw new IllegalArgumentException("The size must be non-negative");
        }
        this.size = size;
        this.acceptLarger = acceptLarger;
    }

    /**
     * Checks to see if the size of the file is favorable.
     * <p>
     * If size equals threshold and larger files are being
     * accepted, the file is accepted. If size is less than threshold and
     * smaller files are being accepted, the file is accepted.
     *
     * @param file  the File to check
     * @return true if the file size is favorable
     */
    @Override
    public boolean accept(File file) {
        // File.length() gives 0 for a file that does not exist, so such a file counts as smaller
        // than any positive threshold.
        boolean smaller = (file.length() < size);
        // Equal sizes count as not smaller, so only the larger side includes the threshold itself.
        return acceptLarger != smaller;
    }

    /**
     * Provide a String representation of this file filter.
     *
     * @return a String representation
     */
    @Override
    public String toString() {
        // For example, threshold 1048576 accepting larger files renders as "(>=1048576)" after the
        // parent text.
        String condition = acceptLarger ? ">=" : "<";
        return super.toString() + "(" + condition + size + ")";
    }

}

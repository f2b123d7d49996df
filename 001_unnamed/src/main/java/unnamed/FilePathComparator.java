package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Orders files by the getPath() string under the chosen case sensitivity. Each reverse constant
 * wraps the matching forward one.
 */
public class FilePathComparator extends FileSorter implements Serializable {

    /**
     * Case-sensitive by path order.
     */
    public static final Comparator<File> SENSITIVE_ORDER = new FilePathComparator();

    /**
     * Case-sensitive by path reverse order.
     */
    public static final Comparator<File> SENSITIVE_REVERSE_ORDER = new ComparatorWrapper(SENSITIVE_ORDER);

    /**
     * Case-insensitive by path order.
     */
    public static final Comparator<File> INSENSITIVE_ORDER = new FilePathComparator(CaseSensitivity.INSENSITIVE);

    /**
     * Case-insensitive by path reverse order.
     */
    public static final Comparator<File> INSENSITIVE_REVERSE_ORDER = new ComparatorWrapper(INSENSITIVE_ORDER);

    /**
     * System-sensitive by path order.
     */
    public static final Comparator<File> SYSTEM_ORDER = new FilePathComparator(CaseSensitivity.SYSTEM);

    /**
     * System-sensitive by path reverse order.
     */
    public static final Comparator<File> SYSTEM_REVERSE_ORDER = new ComparatorWrapper(SYSTEM_ORDER);

    /** Serialization version. */
    public static final long serialVersionUID = 6527501707585768673L;

    /** Whether the comparison is case sensitive. */
    public final CaseSensitivity caseSensitivity;

    /**
     * Constructs a case-sensitive file by path comparator instance.
     */
    public FilePathComparator() {
        this.caseSensitivity = CaseSensitivity.SENSITIVE;
    }

    /**
     * Constructs a file by path comparator instance with the specified case-sensitivity.
     *
     * @param caseSensitivity how to handle case sensitivity, null means case-sensitive.
     */
    public FilePathComparator(final CaseSensitivity caseSensitivity) {
        // Null becomes SENSITIVE, so compare never works on a null sensitivity.
        this.caseSensitivity = caseSensitivity == null ? CaseSensitivity.SENSITIVE : caseSensitivity;
    }

    /**
     * Sorts the given array in place and returns it.
     */
    @Override
    public File[] sort(File[] files) {
        super.sort(files);
        return files;
    }

    /**
     * Sorts the given list in place and returns it.
     */
    @Override
    public List sort(List list) {
        super.sort(list);
        return list;
    }

    /**
     * Compares the paths of two files with the specified case sensitivity.
     *
     * @param file1 The first file to compare.
     * @param file2 The second file to compare.
     * @return a negative value if the first file's path is less than the second, zero if the paths are the same and a positive value if the first
     *         file's path is greater than the second file's.
     */
    @Override
    public int compare(final File file1, final File file2) {
        // Compares paths as they were given, not canonical ones, so "a/b" and "./a/b" differ. A
        // null file throws.
        return caseSensitivity.compareNames(file1.getPath(), file2.getPath());
    }

    /**
     * String representation of this file comparator.
     *
     * @return String representation of this file comparator
     */
    @Override
    public String toString() {
        // Output includes the sensitivity so that instances can be told apart.
        return super.toString() + "[caseSensitivity=" + caseSensitivity + "]";
    }
}

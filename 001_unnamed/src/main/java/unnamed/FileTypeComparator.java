/*
 * Orders files so directories come before plain files, judging by type alone; the sort methods
 * pass work to the base sorter and return the argument they were given.
 */
package unnamed;

import java.io.File;
import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class FileTypeComparator extends FileSorter implements Serializable {

    public static final int TYPE_DIRECTORY = 1;
    public static final int TYPE_FILE = 2;
    public static final long serialVersionUID = 296132640160964395L;

    public static final Comparator<File> directoryFirst = new FileTypeComparator();
    public static final Comparator<File> fileSorter = new ComparatorWrapper(directoryFirst);

    private int getFileType(File file) {
        if (file.isDirectory()) {
            return TYPE_DIRECTORY;
        } else return TYPE_FILE;
    }

    @Override
    public File[] sortArray(File[] files) {
        super.sortArray(files);
        return files;
    }

    @Override
    public List sort(List list) {
        super.sort(list);
        return list;
    }

    @Override
    public int compare(File file, File file1) {
        // Subtracting type codes gives -1 for a directory against a file, 1 the other way, and 0
        // for two of the same kind.
        return this.getFileType(file) - this.getFileType(file1);
    }
}

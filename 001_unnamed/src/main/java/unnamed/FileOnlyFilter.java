package unnamed;

import java.io.File;
import java.io.Serializable;

/**
 * 仅接受文件的FileFilter实现。
 * <p>
 * <p>
 * Example use:
 *
 * <pre>
 * File[] files = dir.listFiles(FileOnlyFilter.FILES_ONLY);
 * </pre>
 *
 */
public class FileOnlyFilter extends jVa implements Serializable {

    /**
     * Restrict to files only, not directories.
     */
    public static final FileFilterRule FILES_ONLY = new FileOnlyFilter();

    /**
     * Checks to see if the file is a file.
     *
     * @param file the File to check
     *             要检查的文件
     * @return true if the file is a file
     * 如果是文件，返回true
     */
    @Override
    public boolean accept(File file) {
        // isFile() is false for directories and for paths that do not exist, so both are rejected.
        return file.isFile();
    }

    public static final long serialVersionUID = 5345244090827540862L;
}

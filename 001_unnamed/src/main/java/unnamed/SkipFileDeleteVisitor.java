/*
 * File-tree visitor that deletes each visited file whose name is not in a sorted skip list and
 * does not descend into directories whose names are in it. Counting of files and directories is
 * handled by the CountingFileVisitor superclass with the counters passed in; the two factories
 * differ only in those counters and pass no skip names.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Objects;

/**
 * Deletes visited files, leaving out files and directories whose names are in the skip list.
 */
public class SkipFileDeleteVisitor extends CountingFileVisitor {
    
    public final String[] skip;
    
    public SkipFileDeleteVisitor(PathCounters.Counts tempDirs, String... skipNames) {
        super(tempDirs);
        String[] skipArray;
        if (skipNames != null) {
            skipArray = (String[]) skipNames.clone();
        } else {
            skipArray = CountingFileVisitor.EMPTY_STRING_ARRAY;
        }
        // Sorting a private copy keeps the binary search in isNotSkipped valid and stops later
        // changes to the caller's array from affecting it.
        Arrays.sort(skipArray);
        this.skip = skipArray;
    }
    
    public static CountingFileVisitor forTempDirs() {
        return new SkipFileDeleteVisitor(PathCounters.defaultCounts());
    }
    
    public static CountingFileVisitor forExternalDirs() {
        return new SkipFileDeleteVisitor(PathCounters.emptyCounts());
    }
    
    private boolean isNotSkipped(Path path) {
        return Arrays.binarySearch(this.skip, Objects.toString(path.getFileName(), null)) < 0;
    }
    
    @Override
    public FileVisitResult visitFile(Path path, BasicFileAttributes basicFileAttributes) throws IOException {
        if (isNotSkipped(path) && Files.exists(path)) {
            Files.deleteIfExists(path);
        }
        // Counters are updated for skipped files too, so the totals include files that were kept.
        updateFileCounters(path, basicFileAttributes);
        return FileVisitResult.CONTINUE;
    }
    
    @Override
    public FileVisitResult preVisitDirectory(Path path, BasicFileAttributes basicFileAttributes) throws IOException {
        super.preVisitDirectory(path, basicFileAttributes);
        if (isNotSkipped(path)) {
            return FileVisitResult.CONTINUE;
        }
        return FileVisitResult.SKIP_SUBTREE;
    }
}

package unnamed;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Objects;

/**
 * File-tree visitor that deletes each visited file whose name is not on a skip list and does not
 * descend into directories with listed names. It removes directories that are empty once their
 * children have been visited, while the parent class counts what it sees. The names are cloned and
 * sorted once, so every lookup can use binary search. Because empty-directory removal runs in
 * postVisitDirectory, a tree empties from the bottom up.
 */
public class SkipListFileDeleter extends CountingFileVisitor {

    public final String[] skip;

    /**
     * Both factories pass no skip names, so nothing is skipped.
     */
    public static SkipListFileDeleter newCacheCleaner() {
        return new SkipListFileDeleter(Options.cacheCounters());
    }

    public static SkipListFileDeleter newFileCleaner() {
        return new SkipListFileDeleter(Options.fileCounters());
    }

    public SkipListFileDeleter(Options.Counters option, String... skipList) {
        super(option);
        // Cloning stops later changes to the caller's array from breaking the sorted order.
        String[] sortedSkipList = skipList != null ? skipList.clone() : EMPTY_STRING_ARRAY;

        // Arrays.binarySearch() requires the array to be sorted
        Arrays.sort(sortedSkipList);
        this.skip = sortedSkipList;
    }

    @Override
    public FileVisitResult postVisitDirectory(final Path fileOrDirectory, final IOException ioException) throws IOException {
        // A directory that still holds skipped files stays in place.
        if (PathHelper.dirIsEmpty(fileOrDirectory)) {
            Files.deleteIfExists(fileOrDirectory);
        }
        return super.postVisitDirectory(fileOrDirectory, ioException);
    }

    @Override
    public FileVisitResult preVisitDirectory(final Path dir, final BasicFileAttributes attr) throws IOException {
        super.preVisitDirectory(dir, attr);
        return isNotSkipped(dir) ? FileVisitResult.CONTINUE : FileVisitResult.SKIP_SUBTREE;
    }

    @Override
    public FileVisitResult visitFile(final Path fileOrDirectory, final BasicFileAttributes attributes) throws IOException {
        // Skipped files are still passed to countFile.
        if (isNotSkipped(fileOrDirectory) && Files.exists(fileOrDirectory)) {
            Files.deleteIfExists(fileOrDirectory);
        }
        countFile(fileOrDirectory, attributes);
        return FileVisitResult.CONTINUE;
    }

    private boolean isNotSkipped(final Path path) {
        // Only the last name element is matched; for example, a/b/keep.txt is looked up as
        // keep.txt. A negative binarySearch result means the name is not listed.
        return Arrays.binarySearch(skip, Objects.toString(path.getFileName(), null)) < 0;
    }
}

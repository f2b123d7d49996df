/*
 * Mirrors a source tree into a target tree during a file walk. Each visited path is relativized
 * against source and resolved against target, so /s/a/b.txt, with source /s and target /t, becomes
 * /t/a/b.txt. Directories are created in preVisitDirectory before their entries are visited, and
 * counting is left to the superclass after each step.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * Copies each visited directory and file from the source tree to the target tree.
 */
public class CopyDirectoryVisitor extends CountingFileVisitor {
    public static final CopyOption[] EMPTY_OPTIONS = {};
    public final Path source;
    public final Path target;
    public final CopyOption[] copyOptions;

    public CopyDirectoryVisitor(FileCounters.PathCounts state, Path source, Path target, CopyOption... copyOptions) {
        super(state);
        this.source = source;
        this.target = target;
        // Cloning means later changes to the caller's array do not alter the copies, and null
        // becomes the empty option set.
        this.copyOptions = copyOptions == null ? EMPTY_OPTIONS : copyOptions.clone();
    }

    @Override
    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
        final Path newDir = this.target.resolve(this.source.relativize(dir));
        // An existing directory is reused, so copying into a partly filled target does not fail on
        // directories.
        if (Files.notExists(newDir)) {
            Files.createDirectory(newDir);
        }
        return super.preVisitDirectory(dir, attrs);
    }

    @Override
    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
        final Path newFile = this.target.resolve(this.source.relativize(file));
        // If REPLACE_EXISTING is not among the options, an existing target file makes Files.copy
        // throw.
        Files.copy(file, newFile, this.copyOptions);
        // The superclass receives the target path, not the source path.
        return super.visitFile(newFile, attrs);
    }


}

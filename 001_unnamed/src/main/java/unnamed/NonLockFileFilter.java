package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * A file filter that accepts every file except the MultiDex lock file.
 */
public class NonLockFileFilter implements FileFilter {
    public final MultiDexInstaller installer;

    /**
     * Constructor.
     *
     * @param installer the multi-dex installer
     */
    public NonLockFileFilter(MultiDexInstaller installer) {
        this.installer = installer;
    }

    @Override
    public boolean accept(File pathname) {
        // Matches the exact file name only, so the lock is skipped in any directory. installer is
        // not consulted.
        return !pathname.getName().equals("MultiDex.lock");
    }
}

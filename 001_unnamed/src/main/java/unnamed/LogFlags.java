/*
 * Compile-time false constants, so any blocks guarded by them compile away.
 */
package unnamed;

public final class LogFlags {
    public static final boolean DEBUG = false;
    public static final boolean VERBOSE = false;
}

/*
 * Deprecated helper for attaching a suppressed exception to a throwable; its method and
 * constructor throw instead of running.
 */
package unnamed;

@Deprecated()
public final class ThrowableUtils {

    public static void addSuppressed(Throwable throwable, Throwable suppressed) {
        throw new RuntimeException("Stub!");
    }

    public ThrowableUtils() {
        throw new RuntimeException("Stub!");
    }
}

package unnamed;

/**
 * Tagged log calls of the SDK helpers, written through {@link Logger5}.
 */
public final class SdkLogger {
    private SdkLogger() {
    }

    public static void debug(String tag, String msg) {
        Logger5.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger5.e(tag, msg);
    }
}

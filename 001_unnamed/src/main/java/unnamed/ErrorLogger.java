package unnamed;

/**
 * Tagged log calls, written through {@link Logger5}.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void error(String tag, String msg) {
        Logger5.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger5.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger5.i(tag, msg);
    }
}

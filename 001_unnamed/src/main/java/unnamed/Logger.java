package unnamed;

/**
 * Static log calls, written through {@link Logger5}.
 */
public final class Logger {
    private Logger() {
    }

    public static void e(String msg) {
        Logger5.e(msg);
    }

    public static void e(String tag, String msg) {
        Logger5.e(tag, msg);
    }

    public static void error(String msg) {
        Logger5.e(msg);
    }

    public static void i(String msg) {
        Logger5.i(msg);
    }

    public static void log(String msg) {
        Logger5.i(msg);
    }

    public static void v(String msg) {
        Logger5.v(msg);
    }

    public static void v(String tag, String msg) {
        Logger5.v(tag, msg);
    }

    public static void logException(Throwable t) {
        Logger5.error(t);
    }
}

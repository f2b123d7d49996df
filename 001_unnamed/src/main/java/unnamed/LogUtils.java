package unnamed;

/**
 * Static log calls with a tag, written through {@link Logger5}. The three-argument forms write
 * the line only when their last argument is true.
 */
public final class LogUtils {
    public static final Logger5.Channel Logger5 = unnamed.Logger5.Default;

    private LogUtils() {
    }

    public static void e(String msg) {
        unnamed.Logger5.e(msg);
    }

    public static void e(String tag, String msg) {
        unnamed.Logger5.e(tag, msg);
    }

    public static void error(String tag, String msg, boolean enabled) {
        if (enabled) {
            unnamed.Logger5.e(tag, msg);
        }
    }

    public static void i(String msg) {
        unnamed.Logger5.i(msg);
    }

    public static void i(String tag, String msg) {
        unnamed.Logger5.i(tag, msg);
    }

    public static void info(String msg) {
        unnamed.Logger5.i(msg);
    }

    public static void info(String tag, String msg, boolean enabled) {
        if (enabled) {
            unnamed.Logger5.i(tag, msg);
        }
    }
}

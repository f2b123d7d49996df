package unnamed;

/**
 * Static log calls, written through {@link Logger5}; Default and Logger are its default channel.
 */
public final class LogUtil {
    public static final Logger5.Channel Default = Logger5.Default;
    public static final Logger5.Channel Logger = Logger5.Default;

    private LogUtil() {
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
}

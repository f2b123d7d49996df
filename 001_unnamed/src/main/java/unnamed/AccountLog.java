package unnamed;

/**
 * Tagged log calls of the account client, written through {@link Logger5}. A line is written
 * only when the last argument is true.
 */
public final class AccountLog {
    private AccountLog() {
    }

    public static void i(String tag, String msg, boolean enabled) {
        if (enabled) {
            Logger5.i(tag, msg);
        }
    }

    public static void log(String tag, String msg, boolean enabled) {
        i(tag, msg, enabled);
    }

    public static void logInfo(String tag, String msg, boolean enabled) {
        i(tag, msg, enabled);
    }

    public static void e(String tag, String msg, boolean enabled) {
        if (enabled) {
            Logger5.e(tag, msg);
        }
    }

    public static void logError(String tag, String msg, boolean enabled) {
        e(tag, msg, enabled);
    }
}

package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The analytics SDK's log: calls go to every added logger; with none added nothing is logged.
 */
public final class Log2 {

    public static final List<Logger> loggers = new CopyOnWriteArrayList<>();

    private Log2() {
    }

    public static void addLogger(Logger logger) {
        loggers.add(logger);
    }

    public static void removeAllLoggers() {
        loggers.clear();
    }

    /**
     * A logger that hands each call to the added loggers under the given tag.
     */
    public static Logger tag(final String tag) {
        return new Logger() {
            @Override
            public void logUnsupported(int logLevel, String message, String logTag, Throwable throwable) {
                for (Logger logger : loggers) {
                    logger.logUnsupported(logLevel, message, tag, throwable);
                }
            }
        };
    }

    public static void error(Throwable throwable) {
        tag(null).error(throwable);
    }

    public abstract static class Logger {

        public void error(Throwable throwable, String message, Object... args) {
            logUnsupported(Log.ERROR, args == null || args.length == 0 ? message : String.format(message, args),
                    null, throwable);
        }

        public void error(Throwable throwable) {
            logUnsupported(Log.ERROR, null, null, throwable);
        }

        /**
         * Where every call ends: the level, the message (null for a throwable alone), the tag (may
         * be null) and the throwable (may be null).
         */
        public abstract void logUnsupported(int logLevel, String message, String logTag, Throwable throwable);
    }

    /**
     * Writes to the Android log.
     */
    public static class DebugLogger extends Logger {
        @Override
        public void logUnsupported(int logLevel, String message, String logTag, Throwable throwable) {
            String text = message == null ? "" : message;
            if (throwable != null) {
                text = text + (text.isEmpty() ? "" : "\n") + Log.getStackTraceString(throwable);
            }
            Log.println(logLevel, logTag == null ? AppPrefsManager.TAG_DMPA : logTag, text);
        }
    }
}

package unnamed;

/**
 * The app's log: static calls over android.util.Log under one tag. Errors are always written;
 * debug, verbose and info lines only while debug output is on (setDebug). The named channels
 * (Default, Debug, Console ...) write the same way with their name in the tag.
 */
public final class Logger5 {
    public static final String TAG = "HwFans";

    private static volatile boolean debug = true;

    public static final Channel Default = new Channel("Default");
    public static final Channel Main = new Channel("Main");
    public static final Channel Console = new Channel("Console");
    public static final Channel Debug = new Channel("Debug");
    public static final Channel Secondary = new Channel("Secondary");
    public static final Channel Printer = new Channel("Printer");
    public static final Channel Level = new Channel("Level");
    public static final Channel Log = new Channel("Log");
    public static final Channel Four = new Channel("Four");
    public static final Channel Errors = new Channel("Errors");
    public static final Channel FileLogger = new Channel("FileLogger");
    public static final Channel Companion = new Channel("Companion");

    private Logger5() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(TAG + "-" + tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        e(msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(Throwable t) {
        android.util.Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }

    public static void logThrowable(Throwable t) {
        error(t);
    }

    public static void i(String msg) {
        if (debug) {
            android.util.Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            android.util.Log.i(TAG + "-" + tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        i(msg);
    }

    public static void log(String msg) {
        i(msg);
    }

    public static void logMessage(String msg) {
        i(msg);
    }

    public static void print(String msg) {
        i(msg);
    }

    public static void detail(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        if (debug) {
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(msg);
    }

    public static void v(String msg) {
        if (debug) {
            android.util.Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (debug) {
            android.util.Log.v(TAG + "-" + tag, String.valueOf(msg));
        }
    }

    public static void verbose(String msg) {
        v(msg);
    }

    /** A named log channel. */
    public static class Channel {
        private final String tag;

        Channel(String name) {
            tag = TAG + "-" + name;
        }

        public void i(String msg) {
            if (debug) {
                android.util.Log.i(tag, String.valueOf(msg));
            }
        }

        /** With force the line is written even while debug output is off. */
        public void i(String msg, boolean force) {
            if (debug || force) {
                android.util.Log.i(tag, String.valueOf(msg));
            }
        }

        public void info(String msg) {
            i(msg);
        }

        public void log(Throwable t) {
            android.util.Log.e(tag, String.valueOf(t), t);
        }

        public void logError(Throwable t) {
            log(t);
        }

        /** Logs the name of the calling method. */
        public void logCurrentMethod() {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            i(trace.length > 1 ? trace[1].getClassName() + "." + trace[1].getMethodName() : "");
        }

        /** Logs the name of the calling method with the object it runs on. */
        public void logCurrentMethodOf(Object owner) {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            i(owner + (trace.length > 1 ? "." + trace[1].getMethodName() : ""));
        }
    }

    /** Logs the time since it was made, or since the previous line, with each message. */
    public static class TimeLog {
        private final boolean enabled;
        private final long start = System.currentTimeMillis();
        private long last = start;

        public TimeLog() {
            this(true);
        }

        public TimeLog(boolean enabled) {
            this.enabled = enabled;
        }

        public void logTime(String msg) {
            log(msg, false);
        }

        /** With sinceLast the time since the previous line, otherwise since the start. */
        public void log(String msg, boolean sinceLast) {
            long now = System.currentTimeMillis();
            long elapsed = now - (sinceLast ? last : start);
            last = now;
            if (enabled && debug) {
                android.util.Log.i(TAG + "-Time", msg + " +" + elapsed + "ms");
            }
        }
    }

    public static class TimeLogger extends TimeLog {
        public TimeLogger() {
        }

        public TimeLogger(boolean enabled) {
            super(enabled);
        }
    }

    public static class TimeRecorder extends TimeLog {
        public TimeRecorder() {
        }

        public TimeRecorder(boolean enabled) {
            super(enabled);
        }
    }
}

package unnamed;

/**
 * Logging contract. The WithTrace variants take an extra boolean that adds the caller's place to
 * the line; the Throwable variants log an error without a message.
 */
public interface Logger6 {
    void verbose(String tag, Object msg, Throwable err);
    void debugWithTrace(String tag, Object msg, boolean verbose);
    void verboseDetailed(String tag, Object msg, Throwable err, boolean verbose);
    void verboseThrowable(String tag, Throwable err);
    void logThrowableWithTrace(String tag, Throwable err, boolean verbose);

    void errorDetailWithTrace(String tag, Object msg, Throwable err, boolean verbose);
    void errorWithTrace(String tag, Object msg, boolean verbose);
    void logThrowable(String tag, Throwable err);

    void warn(String tag, Object msg);
    void error(String tag, Object msg);
    void error(String tag, Object msg, Throwable err);
    void info(String tag, Object msg);
    void debug(String tag, Object msg);
    void trace(String tag, Object msg, Throwable err);
    void infoWithTrace(String tag, Object msg, boolean verbose);

    void warnWithTrace(String tag, Object msg, boolean verbose);
    void traceThrowable(String tag, Throwable err, boolean verbose);
    void traceDetailed(String tag, Object msg, Throwable err, boolean verbose);
}

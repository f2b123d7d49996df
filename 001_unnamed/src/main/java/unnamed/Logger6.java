package unnamed;

/**
 * Logging contract. The Flagged and Detailed variants take an extra verbose boolean; the Throwable
 * variants log an error without a message.
 */
public interface Logger6 {
    void verbose(String tag, Object msg, Throwable err);
    void verboseFlagged(String tag, Object msg, boolean verbose);
    void verboseDetailed(String tag, Object msg, Throwable err, boolean verbose);
    void verboseThrowable(String tag, Throwable err);
    void verboseThrowableFlagged(String tag, Throwable err, boolean verbose);

    void fatalDetailed(String tag, Object msg, Throwable err, boolean verbose);
    void fatalFlagged(String tag, Object msg, boolean verbose);
    void fatalThrowable(String tag, Throwable err);

    void warn(String tag, Object msg);
    void error(String tag, Object msg);
    void error(String tag, Object msg, Throwable err);
    void info(String tag, Object msg);
    void debug(String tag, Object msg);
    void trace(String tag, Object msg, Throwable err);
    void notice(String tag, Object msg, boolean verbose);

    void traceFlagged(String tag, Object msg, boolean verbose);
    void traceThrowable(String tag, Throwable err, boolean verbose);
    void traceDetailed(String tag, Object msg, Throwable err, boolean verbose);
}

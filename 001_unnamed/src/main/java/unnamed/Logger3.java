/*
 * Declares a deprecated logging interface with six levels: trace, debug, info, warn, error and
 * fatal. Each level has a message-only method, a message-plus-Throwable method and an isXEnabled
 * check.
 */
package unnamed;

@Deprecated
public interface Logger3 {
    void debug(Object message);

    void debug(Object message, Throwable t);

    void error(Object message);

    void error(Object message, Throwable t);

    void fatal(Object message);

    void fatal(Object message, Throwable t);

    void info(Object message);

    void info(Object message, Throwable t);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isFatalEnabled();

    boolean isInfoEnabled();

    boolean isTraceEnabled();

    boolean isWarnEnabled();

    void trace(Object message);

    void trace(Object message, Throwable t);

    void warn(Object message);

    void warn(Object message, Throwable t);
}

/*
 * Declares a serializable Logger3 implementation with message methods for trace, debug, info,
 * warn, error and fatal, each with and without a Throwable, plus a check for each of those six
 * levels. Every constructor and method throws a RuntimeException with the message "Stub!", so no
 * instance can be created and no call succeeds.
 */
package unnamed;

import java.io.Serializable;

@Deprecated
public class LogAdapter implements Logger3, Serializable {
    /**
     * Construction fails at once, which also blocks subclasses, since every subclass constructor
     * must call one of the two constructors here.
     */
    public LogAdapter() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void trace(Object o) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void debug(Object o) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The level checks are final, so a subclass could override the message methods but not these
     * queries.
     */
    @Override
    public final boolean isTraceEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isDebugEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isInfoEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void trace(Object o, Throwable throwable) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void info(Object o) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void info(Object o, Throwable throwable) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isWarnEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void warn(Object o, Throwable throwable) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void error(Object o, Throwable throwable) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void warn(Object o) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isErrorEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void error(Object o) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isFatalEnabled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void fatal(Object o) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Takes a logger name but throws before using it.
     */
    public LogAdapter(String name) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void debug(Object o, Throwable throwable) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void fatal(Object o, Throwable throwable) {
        throw new RuntimeException("Stub!");
    }
}

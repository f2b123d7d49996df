package unnamed;

import androidx.annotation.Nullable;

/**
 * Forwards every log call to each logger in Log2.loggers, in list order. It produces no output of
 * its own, so with an empty list every call does nothing.
 */
public final class CompositeLogger extends Log2.Logger {

    @Override
    public void wtf(Throwable throwable, String message, Object... args) {
        // An exception from one logger propagates, and the later loggers in the list are not
        // called for that message.
        for (Log2.Logger logger : Log2.loggers) {
            // The same args array goes to every logger, so a logger that changes its elements
            // changes what the next logger receives.
            logger.wtf(throwable, message, args);
        }
    }

    @Override
    public void warn(Throwable throwable, String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.warn(throwable, message, args);
        }
    }

    @Override
    public void error(Throwable throwable, String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.error(throwable, message, args);
        }
    }

    @Override
    public void wtfThrowable(Throwable throwable) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.wtfThrowable(throwable);
        }
    }

    @Override
    public void debug(String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.debug(message, args);
        }
    }

    @Override
    public void debugThrowableOnly(Throwable t) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.debugThrowableOnly(t);
        }
    }

    @Override
    public void info(Throwable throwable, String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.info(throwable, message, args);
        }
    }

    @Override
    public void infoThrowable(Throwable throwable) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.infoThrowable(throwable);
        }
    }

    @Override
    public void verbose(Throwable throwable, String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.verbose(throwable, message, args);
        }
    }

    @Override
    public void verboseThrowable(Throwable throwable) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.verboseThrowable(throwable);
        }
    }

    @Override
    public void trace(String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.trace(message, args);
        }
    }

    @Override
    public void notice(String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.notice(message, args);
        }
    }

    @Override
    public void fine(String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.fine(message, args);
        }
    }

    @Override
    public void finer(String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.finer(message, args);
        }
    }

    @Override
    public void finest(String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.finest(message, args);
        }
    }

    /**
     * The level value is forwarded unchanged, with no filtering at this point.
     */
    @Override
    public void logWithLevel(int logLevel, String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.logWithLevel(logLevel, message, args);
        }
    }

    @Override
    public void logThrowableWithLevel(int logLevel, Throwable throwable) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.logThrowableWithLevel(logLevel, throwable);
        }
    }

    @Override
    public void debugThrowable(Throwable throwable, String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.debugThrowable(throwable, message, args);
        }
    }

    @Override
    public void fineThrowable(Throwable throwable) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.fineThrowable(throwable);
        }
    }

    @Override
    public void logThrowableWithLevelAndMessage(int logLevel, Throwable throwable, String message, Object... args) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.logThrowableWithLevelAndMessage(logLevel, throwable, message, args);
        }
    }

    @Override
    public void logUnsupported(int logLevel, String message, @Nullable String logTag,
                               Throwable throwable) {
        // Never delegates: any call here fails with AssertionError, so every log method callers
        // use needs its own forwarding override above.
        throw new AssertionError("Missing override for log method.");
    }

    @Override
    public void debugOnly(Throwable throwable) {
        for (Log2.Logger logger : Log2.loggers) {
            logger.debugOnly(throwable);
        }
    }
}

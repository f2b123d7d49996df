package unnamed;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

/**
 * A log written to rolling files (java.util.logging): the file path is a pattern in which {0} is
 * the process and %g the file's number; while disabled nothing is written.
 */
public class FileLogger implements Logger6 {
    public final Config config;
    public final Logger logger;
    public FileHandler handler;

    public FileLogger(Config config) {
        this.config = config;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.setLevel(config.level);
    }

    public Config getConfig() {
        return config;
    }

    /** Applies the config: closes the current files, and opens new ones when enabled. */
    public synchronized void reconfigure() {
        if (handler != null) {
            logger.removeHandler(handler);
            handler.close();
            handler = null;
        }
        logger.setLevel(config.level);
        if (!config.enable || config.filePath == null) {
            return;
        }
        String pattern = MessageFormat.format(config.filePath, String.valueOf(config.processModel));
        File parent = new File(pattern).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            handler = new FileHandler(pattern, config.maxFileSize, Math.max(1, config.fileCount), true);
            handler.setFormatter(new SimpleFormatter());
            logger.addHandler(handler);
        } catch (IOException | RuntimeException e) {
            handler = null;
        }
    }

    private void log(Level level, String tag, Object msg, Throwable err, boolean withTrace) {
        if (handler == null || !logger.isLoggable(level)) {
            return;
        }
        String text = tag + " " + msg;
        if (withTrace) {
            StackTraceElement[] stack = new Throwable().getStackTrace();
            if (stack.length > 3) {
                text = text + " (" + stack[3] + ")";
            }
        }
        LogRecord record = new LogRecord(level, text);
        record.setThrown(err);
        logger.log(record);
    }

    @Override
    public void verbose(String tag, Object msg, Throwable err) {
        log(Level.FINEST, tag, msg, err, false);
    }

    @Override
    public void debugWithTrace(String tag, Object msg, boolean trace) {
        log(Level.FINE, tag, msg, null, trace);
    }

    @Override
    public void verboseDetailed(String tag, Object msg, Throwable err, boolean trace) {
        log(Level.FINEST, tag, msg, err, trace);
    }

    @Override
    public void verboseThrowable(String tag, Throwable err) {
        log(Level.FINEST, tag, "", err, false);
    }

    @Override
    public void logThrowableWithTrace(String tag, Throwable err, boolean trace) {
        log(Level.SEVERE, tag, "", err, trace);
    }

    @Override
    public void errorDetailWithTrace(String tag, Object msg, Throwable err, boolean trace) {
        log(Level.SEVERE, tag, msg, err, trace);
    }

    @Override
    public void errorWithTrace(String tag, Object msg, boolean trace) {
        log(Level.SEVERE, tag, msg, null, trace);
    }

    @Override
    public void logThrowable(String tag, Throwable err) {
        log(Level.SEVERE, tag, "", err, false);
    }

    @Override
    public void warn(String tag, Object msg) {
        log(Level.WARNING, tag, msg, null, false);
    }

    @Override
    public void error(String tag, Object msg) {
        log(Level.SEVERE, tag, msg, null, false);
    }

    @Override
    public void error(String tag, Object msg, Throwable err) {
        log(Level.SEVERE, tag, msg, err, false);
    }

    @Override
    public void info(String tag, Object msg) {
        log(Level.INFO, tag, msg, null, false);
    }

    @Override
    public void debug(String tag, Object msg) {
        log(Level.FINE, tag, msg, null, false);
    }

    @Override
    public void trace(String tag, Object msg, Throwable err) {
        log(Level.FINER, tag, msg, err, false);
    }

    @Override
    public void infoWithTrace(String tag, Object msg, boolean trace) {
        log(Level.INFO, tag, msg, null, trace);
    }

    @Override
    public void warnWithTrace(String tag, Object msg, boolean trace) {
        log(Level.WARNING, tag, msg, null, trace);
    }

    @Override
    public void traceThrowable(String tag, Throwable err, boolean trace) {
        log(Level.FINER, tag, "", err, trace);
    }

    @Override
    public void traceDetailed(String tag, Object msg, Throwable err, boolean trace) {
        log(Level.FINER, tag, msg, err, trace);
    }

    /** Where and how much a FileLogger writes. */
    public static class Config {
        public String filePath;
        public Level level = Level.ALL;
        public int maxFileSize = AppLogger.MAX_FILE_SIZE;
        public int fileCount = AppLogger.DEFAULT_FILE_COUNT;
        public boolean enable;
        public int processModel;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public void setLevel(Level level) {
            this.level = level;
        }

        public void setMaxFileSize(int maxFileSize) {
            this.maxFileSize = maxFileSize;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setProcessModel(int processModel) {
            this.processModel = processModel;
        }
    }
}

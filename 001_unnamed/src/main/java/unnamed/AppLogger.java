/*
 * Routes log calls to rotating file loggers held in the logs map, keyed by each file's full path
 * pattern. setup or init must run first: setupLoggers builds the runtime, stalling and crash
 * paths, initLoggers creates a FileLogger for each path, and configureLogger turns each one on and
 * sizes its rotation. Every write method compares logLevel with a threshold, where a lower value
 * is more verbose, and does nothing while the target logger is absent. Error and crash writes
 * replace four exception types with fixed text and pass only unmasked text to the optional
 * reporter. createLogger builds a separate logger that the caller owns.
 */
package unnamed;

import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileNotFoundException;
import java.net.SocketTimeoutException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * 日志管理类
 *
 */
public final class AppLogger {

    //默认tag
    public static final String TAG = "HVI";

    /**
     * Read once when the class loads, so both log directories start under the files directory
     * known at that moment.
     */
    public static final String ROOT = ContextHolder.getFilesDirPath();

    public static final int DEFAULT_FILE_COUNT = 4;
    public static final int MIN_FILE_COUNT = 2;
    public static final int MAX_BACKUP_COUNT = 10;

    /**
     * Rotation file sizes are 2 MiB normally and 4 MiB for debug-level runtime and cache logs.
     */
    public static final int MAX_FILE_SIZE = 2 * 1024 * 1024;
    public static final int MAX_CACHE_FILE_SIZE = 4 * 1024 * 1024;

    /**
     * Levels are ordered: a write happens when logLevel is at or below that write's threshold.
     * LOG_OFF (4) therefore lets nothing through, because the highest threshold any write uses is
     * LOG_ERROR (3).
     */
    public static final int LOG_DEBUG = 0;
    public static final int LOG_INFO = 1;
    public static final int LOG_WARN = 2;
    public static final int LOG_ERROR = 3;
    public static final int LOG_OFF = 4;

    /**
     * Full path patterns built by setupLoggers. They are also the keys into logs, so they stay
     * null, and nothing is written, until setup runs.
     */
    public static String runtimeLogPath;
    public static String stallingLogPath;
    public static String crashLogPath;
    /**
     * Base directories for buildLogPath. logDirectory serves the three built-in logs and
     * externalLogDirectory serves loggers made by createLogger. A non-empty path passed in at
     * setup replaces them.
     */
    public static String logDirectory = ROOT + "/log";
    public static String externalLogDirectory = ROOT + "/log";
    public static String tag;
    public static final String THIRD_TAG = "THIRD";

    public static final String SEPARATOR = "/";

    /**
     * Starts at LOG_OFF, so every write method is silent until setup supplies a level.
     */
    public static int logLevel = AppLogger.LOG_OFF;
    public static int cacheLogLevel = AppLogger.LOG_OFF;

    /**
     * Shared by all write methods. initLoggers puts fresh loggers here, replacing any earlier
     * entry under the same path.
     */
    public static Map<String, Logger6> logs = new HashMap<>();
    public static Logger6 externalLogger;
    public static KeyValueCallback reporter;

    /**
     * Rotation counts and sizes that configureLogger uses when the level is not LOG_DEBUG.
     * applyConfig and createLogger replace them with values from a LogConfig.
     */
    public static LogFileSettings runtimeConfig = LogFileSettings.build();
    public static LogFileSettings crashConfig = LogFileSettings.build();
    public static LogFileSettings cacheConfig = LogFileSettings.build();

    /**
     * Needs the three paths from setupLoggers first, because each logger is stored under its path.
     * The crash log keeps 2 files and the runtime and stalling logs keep 4, each capped at 2 MiB,
     * until configureLogger resizes them.
     */
    public static void initLoggers() {

        final FileLogger.Config config = new FileLogger.Config();
        config.setFilePath(crashLogPath);
        config.setLevel(Level.ALL);
        config.setMaxFileSize(MAX_FILE_SIZE);
        config.setFileCount(MIN_FILE_COUNT);
        FileLogger csaLogger = new FileLogger(config);
        logs.put(config.getFilePath(), csaLogger);

        final FileLogger.Config runtimeConfig = new FileLogger.Config();
        runtimeConfig.setFilePath(runtimeLogPath);
        runtimeConfig.setLevel(Level.ALL);
        runtimeConfig.setMaxFileSize(MAX_FILE_SIZE);
        runtimeConfig.setFileCount(DEFAULT_FILE_COUNT);
        FileLogger csaLogger2 = new FileLogger(runtimeConfig);
        logs.put(runtimeConfig.getFilePath(), csaLogger2);

        final FileLogger.Config stallingConfig = new FileLogger.Config();
        stallingConfig.setFilePath(stallingLogPath);
        stallingConfig.setLevel(Level.ALL);
        stallingConfig.setMaxFileSize(MAX_FILE_SIZE);
        stallingConfig.setFileCount(DEFAULT_FILE_COUNT);
        FileLogger csaLogger3 = new FileLogger(stallingConfig);
        logs.put(stallingConfig.getFilePath(), csaLogger3);
    }

    /**
     * Uses the default tag and a null path, so logDirectory keeps the value it already had.
     */
    public static synchronized void setup(int processModel, boolean enable, int logLevel) {
        setTag(TAG);
        setupLoggers(processModel, enable, logLevel, null);
    }

    /**
     * 判断是否启用调试日志
     *
     * @return ture-是;false-否
     */
    public static boolean isDebugEnabled() {
        // True only at LOG_DEBUG or below, which is the one level under every write threshold.
        return logLevel <= AppLogger.LOG_DEBUG;
    }

    /**
     * 设置外部日志记录器，设置后调试信息交由其输出
     */
    public static void setExternalLogger(Logger6 logger) {
        // Only logDebugExternal consults this logger. When it is set, it takes those calls
        // regardless of logLevel.
        externalLogger = logger;
    }

    public static void applyConfig(LogConfig config) {
        // Only the runtime and crash settings change here. They take effect the next time
        // configureLogger resizes a logger, which init triggers right after.
        runtimeConfig = config.getRuntimeSettings();
        crashConfig = config.getCrashSettings();
    }

    /**
     * 日志敏感信息判断
     */
    public static String checkSensitiveException(Object value) {
        // Matching uses instanceof, so subclasses are masked as well. Any other value, including
        // null, yields null, and the caller then logs the original message.
        if (value instanceof FileNotFoundException) {
            return "File is not legal ";
        }
        if (value instanceof ConcurrentModificationException) {
            return "Illegal operation";
        }
        if (value instanceof SQLException) {
            return "Sql exception";
        }
        if (value instanceof SocketTimeoutException) {
            return "Socket timeout exception";
        }

        return null;
    }

    /**
     * 日志初始化
     */
    public static synchronized void init(LogConfig config) {
        // The settings are applied before setup so that configureLogger reads the new sizes.
        applyConfig(config);
        setupWithTag(config.getProcessModel(), config.isEnable(), config.getLogLevel(), config.getLogPath(), config.getLogTag());
    }

    /**
     * Expects setup to have run already, because configureLogger calls equals on runtimeLogPath.
     * cacheLogLevel, not logLevel, decides whether this logger gets the debug-sized rotation.
     */
    public static synchronized Logger6 createLogger(LogConfig config) {
        cacheConfig = config.getCacheSettings();
        cacheLogLevel = config.getLogLevel();
        if (CipherNames.isNotEmpty(config.getLogPath())) {
            externalLogDirectory = config.getLogPath();
        }

        // With tag "app" and externalLogDirectory "/f/log", this yields
        // "/f/log/app_log/app_{0}.%g.log". The logger is returned to the caller and is never
        // stored in logs.
        String cRuntimeLogPath = buildLogPath(true, config.getLogTag() + "_log",
                config.getLogTag() + "_{0}.%g.log");

        final FileLogger.Config cRuntimeConfig = new FileLogger.Config();
        cRuntimeConfig.setFilePath(cRuntimeLogPath);
        cRuntimeConfig.setLevel(Level.ALL);
        cRuntimeConfig.setMaxFileSize(MAX_FILE_SIZE);
        cRuntimeConfig.setFileCount(DEFAULT_FILE_COUNT);
        FileLogger logger = new FileLogger(cRuntimeConfig);

        if (config.isEnable()) {
            new LogFileTask().start();
        }
        // The cache logger's own path is passed, so configureLogger applies only the cache sizing.
        configureLogger(config.getProcessModel(), cRuntimeLogPath, config.isEnable(), logger);
        return logger;
    }

    public static void reportWarning(String tag, Object msg, boolean isLogTrace) {
        // Gated at LOG_ERROR like the error methods. Masked exceptions are written as fixed text
        // and never sent to the reporter; other messages reach it without the AppLogger.tag
        // prefix.
        if (logLevel <= AppLogger.LOG_ERROR && logs.get(runtimeLogPath) != null) {
            String errorInfo = checkSensitiveException(msg);
            if (errorInfo != null) {
                logs.get(runtimeLogPath).errorWithTrace(AppLogger.tag + ":" + tag, errorInfo, isLogTrace);
            } else {
                logs.get(runtimeLogPath).errorWithTrace(AppLogger.tag + ":" + tag, msg, isLogTrace);
                if (reporter != null) {
                    reporter.report(tag, String.valueOf(msg));
                }
            }
        }
    }

    /**
     * 记录调试信息
     */
    public static void logDebug(String tag, Object msg, boolean isLogTrace) {
        // Writes at info severity through infoWithTrace, so it fires when logLevel is LOG_DEBUG or
        // LOG_INFO.
        if (logLevel <= AppLogger.LOG_INFO && logs.get(runtimeLogPath) != null) {
            logs.get(runtimeLogPath).infoWithTrace(AppLogger.tag + ":" + tag, msg, isLogTrace);
        }
    }

    public static void logStalled(String tag, Object msg, boolean isLogTrace) {
        // Writes to the stalling file, and only at LOG_DEBUG.
        if (logLevel <= AppLogger.LOG_DEBUG && logs.get(stallingLogPath) != null) {
            logs.get(stallingLogPath).debugWithTrace(AppLogger.tag + ":" + tag, msg, isLogTrace);
        }
    }

    /**
     * 记录卡顿-调试
     */
    public static void logStallingDebug(String tag, Object msg) {
        if (logLevel <= AppLogger.LOG_DEBUG && logs.get(stallingLogPath) != null) {
            logs.get(stallingLogPath).debug(AppLogger.tag + ":" + tag, msg);
        }
    }

    /**
     * 记录调试信息
     */
    public static void logDebugToFile(String tag, Object msg, boolean isLogTrace) {
        if (logLevel <= AppLogger.LOG_DEBUG && logs.get(runtimeLogPath) != null) {
            logs.get(runtimeLogPath).debugWithTrace(AppLogger.tag + ":" + tag, msg, isLogTrace);
        }
    }

    /**
     * 添加调试信息
     *
     * @param tag 调试信息标识
     * @param msg 调试信息
     */
    public static void logDebugExternal(String tag, Object msg) {
        // The external logger skips both the level check and the tag prefix. The runtime file is
        // the fallback, and only at LOG_DEBUG.
        if (externalLogger != null) {
            externalLogger.debug(tag, msg);
        } else if (logLevel <= AppLogger.LOG_DEBUG && logs.get(runtimeLogPath) != null) {
            logs.get(runtimeLogPath).debug(AppLogger.tag + ":" + tag, msg);
        }
    }

    /**
     * 记录普通信息
     */
    public static void logInfo(String tag, Object msg) {
        if (logLevel <= AppLogger.LOG_INFO && logs.get(runtimeLogPath) != null) {
            logs.get(runtimeLogPath).info(AppLogger.tag + ":" + tag, msg);
        }
    }

    /**
     * 记录普通信息
     */
    public static void logInfoToFile(String tag, Object msg, boolean isLogTrace) {
        // Writes at warning severity through warnWithTrace, so it fires at any level up to
        // LOG_WARN.
        if (logLevel <= AppLogger.LOG_WARN && logs.get(runtimeLogPath) != null) {
            logs.get(runtimeLogPath).warnWithTrace(AppLogger.tag + ":" + tag, msg, isLogTrace);
        }
    }

    /**
     * 记录警告信息
     */
    public static void logWarn(String tag, Object msg) {
        if (logLevel <= AppLogger.LOG_WARN && logs.get(runtimeLogPath) != null) {
            logs.get(runtimeLogPath).warn(AppLogger.tag + ":" + tag, msg);
        }
    }

    /**
     * 记录错误信息
     */
    public static void logError(String tag, Object msg) {
        if (logLevel <= AppLogger.LOG_ERROR && logs.get(runtimeLogPath) != null) {

            String errorInfo = checkSensitiveException(msg);
            if (errorInfo != null) {
                logs.get(runtimeLogPath).error(AppLogger.tag + ":" + tag, errorInfo);
            } else {
                logs.get(runtimeLogPath).error(AppLogger.tag + ":" + tag, msg);
                if (reporter != null) {
                    reporter.report(tag, String.valueOf(msg));
                }
            }
        }
    }

    public static synchronized void setLoggerEnabled(int processModel, String logPath, boolean enabled) {
        configureLogger(processModel, logPath, enabled, null);
    }

    public static void logErrorWithMessage(String tag, String msg, Throwable e) {
        if (logLevel <= AppLogger.LOG_ERROR && logs.get(runtimeLogPath) != null) {

            // Only the throwable is checked. When it is masked, msg is dropped too and the
            // reporter gets nothing; otherwise the reporter gets msg without the stack trace.
            String errorInfo = checkSensitiveException(e);
            if (errorInfo != null) {
                logs.get(runtimeLogPath).error(AppLogger.tag + ":" + tag, errorInfo);
            } else {
                logs.get(runtimeLogPath).error(AppLogger.tag + ":" + tag, msg, e);
                if (reporter != null) {
                    reporter.report(tag, msg);
                }
            }
        }
    }

    /**
     * 记录错误信息
     */
    public static void logErrorDetailed(String tag, String msg, Throwable e, boolean isLogTrace) {
        if (logLevel <= AppLogger.LOG_ERROR && logs.get(runtimeLogPath) != null) {

            String errorInfo = checkSensitiveException(e);
            if (errorInfo != null) {
                logs.get(runtimeLogPath).errorWithTrace(AppLogger.tag + ":" + tag, errorInfo, isLogTrace);
            } else {
                logs.get(runtimeLogPath).errorDetailWithTrace(AppLogger.tag + ":" + tag, msg, e,
                        isLogTrace);
                if (reporter != null) {
                    reporter.report(tag, msg);
                }
            }
        }
    }

    public static void logCrash(String tag, Throwable throwable) {
        if (logLevel <= AppLogger.LOG_ERROR && logs.get(crashLogPath) != null) {
            // Writes to the crash file. Unmasked throwables are reported with their full stack
            // trace text from Log.getStackTraceString.
            String errorInfo = checkSensitiveException(throwable);
            if (errorInfo != null) {
                logs.get(crashLogPath).error(AppLogger.tag + ":" + tag, errorInfo);
            } else {
                logs.get(crashLogPath).logThrowable(AppLogger.tag + ":" + tag, throwable);
                if (reporter != null) {
                    reporter.report(tag, Log.getStackTraceString(throwable));
                }
            }
        }
    }

    /**
     * 记录错误信息
     */
    public static void logCrashException(String tag, Throwable throwable, boolean isLogTrace) {
        if (logLevel <= AppLogger.LOG_ERROR && logs.get(crashLogPath) != null) {
            String errorInfo = checkSensitiveException(throwable);
            if (errorInfo != null) {
                logs.get(crashLogPath).errorWithTrace(AppLogger.tag + ":" + tag, errorInfo, isLogTrace);
            } else {
                logs.get(crashLogPath).logThrowableWithTrace(AppLogger.tag + ":" + tag, throwable, isLogTrace);
                if (reporter != null) {
                    reporter.report(tag, Log.getStackTraceString(throwable));
                }
            }
        }
    }

    public static synchronized void setupLoggers(int processModel, boolean enable, int logLevel, String path) {
        // Set before the loggers are configured, because configureLogger reads this field to pick
        // debug sizing.
        AppLogger.logLevel = logLevel;

        // A null or empty path keeps the previous directory.
        if (CipherNames.isNotEmpty(path)) {
            logDirectory = path;
        }

        // With logDirectory "/f/log", the runtime path becomes
        // "/f/log/run_log/runtime_{0}.%g.log", with the placeholders kept as literal text.
        stallingLogPath = buildLogPath(false, "stalling_log", "stalling_{0}.%g.log");
        runtimeLogPath = buildLogPath(false, "run_log", "runtime_{0}.%g.log");
        crashLogPath = buildLogPath(false, "crash_log", "crash_{0}.%g.log");

        // Must come after the paths are built, since they are the map keys. Running setup again
        // swaps in new loggers under the same keys.
        initLoggers();

        if (enable) {
            new LogFileTask().start();
        }

        // Each call finds its logger in logs by path, then applies the enable flag and that path's
        // sizing.
        setLoggerEnabled(processModel, crashLogPath, enable);
        setLoggerEnabled(processModel, runtimeLogPath, enable);
        setLoggerEnabled(processModel, stallingLogPath, enable);
    }

    public static synchronized void setupWithTag(int processModel, boolean enable, int logLevel, String path, String tag) {
        setTag(tag);
        setupLoggers(processModel, enable, logLevel, path);
    }

    public static synchronized void configureLogger(int processModel, String logPath, boolean enabled, Logger6 logger) {
        // An explicit logger takes priority over the map lookup. A missing target, or one that is
        // not a FileLogger, leaves everything unchanged.
        Logger6 baseLogger = logs.get(logPath);
        if (logger != null) {
            baseLogger = logger;
        }

        if (!(baseLogger instanceof FileLogger)) {
            return;
        }

        FileLogger csaLogger = (FileLogger) baseLogger;
        // Returns early when the flag already matches, so a repeated call with the same flag
        // neither resizes nor reconfigures.
        if (csaLogger.getConfig().isEnable() == enabled) {
            return;
        }

        csaLogger.getConfig().setProcessModel(processModel);

        csaLogger.getConfig().setEnable(enabled);
        // Only createLogger passes a logger, so this branch sizes the cache logger by
        // cacheLogLevel: 10 files of 4 MiB at LOG_DEBUG, otherwise cacheConfig.
        if (logger != null) {
            if (cacheLogLevel == AppLogger.LOG_DEBUG) {
                csaLogger.getConfig().setFileCount(MAX_BACKUP_COUNT);
                csaLogger.getConfig().setMaxFileSize(MAX_CACHE_FILE_SIZE);
            } else {
                csaLogger.getConfig().setFileCount(cacheConfig.getFileCount());
                csaLogger.getConfig().setMaxFileSize(cacheConfig.getMaxFileSize());
            }
        }

        // The runtime log gets 10 files of 4 MiB at LOG_DEBUG and runtimeConfig otherwise.
        if (runtimeLogPath.equals(logPath)) {
            if (logLevel == AppLogger.LOG_DEBUG) {
                csaLogger.getConfig().setFileCount(MAX_BACKUP_COUNT);
                csaLogger.getConfig().setMaxFileSize(MAX_CACHE_FILE_SIZE);
            } else {
                csaLogger.getConfig().setFileCount(runtimeConfig.getFileCount());
                csaLogger.getConfig().setMaxFileSize(runtimeConfig.getMaxFileSize());
            }
        }

        // At LOG_DEBUG the crash log keeps the 2 files of 2 MiB from initLoggers. The stalling
        // path matches no branch and keeps its 4 files of 2 MiB.
        if (crashLogPath.equals(logPath)) {
            if (logLevel != AppLogger.LOG_DEBUG) {
                csaLogger.getConfig().setFileCount(crashConfig.getFileCount());
                csaLogger.getConfig().setMaxFileSize(crashConfig.getMaxFileSize());
            }
        }
        // Applies the changed config to the logger.
        csaLogger.reconfigure();
    }

    public static void setTag(String tagStr) {
        // An empty tag falls back to TAG, so the line prefix stays non-empty.
        if (CipherNames.isEmpty(tagStr)) {
            tag = TAG;
        } else {
            tag = tagStr;
        }
    }

    public static String buildLogPath(boolean external, final String... names) {
        // Appends each non-empty name, inserting "/" unless the name already starts with one. A
        // null names array yields just the base directory.
        final String path = external ? externalLogDirectory : logDirectory;
        final StringBuilder builder = new StringBuilder(path);

        final int length = null == names ? 0 : names.length;
        for (int i = 0; i < length; i++) {
            if (!TextUtils.isEmpty(names[i])) {
                if (!names[i].startsWith(SEPARATOR)) {
                    builder.append(SEPARATOR);
                }
                builder.append(names[i]);
            }
        }

        return builder.toString();
    }

    public static void setReporter(KeyValueCallback keyValueCallback) {
        // Receives only unmasked error text, from the error and crash methods.
        reporter = keyValueCallback;
    }
}

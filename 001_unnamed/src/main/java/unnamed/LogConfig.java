package unnamed;

/**
 * What AppLogger.init and createLogger set up: the process, whether files are written, the level,
 * the folder and tag, and the file settings of the runtime, crash and cache logs.
 */
public class LogConfig {
    public int processModel;
    public boolean enable;
    public int logLevel = AppLogger.LOG_OFF;
    public String logPath;
    public String logTag;
    public LogFileSettings runtimeSettings = LogFileSettings.build();
    public LogFileSettings crashSettings = LogFileSettings.build();
    public LogFileSettings cacheSettings = LogFileSettings.build();

    public int getProcessModel() {
        return processModel;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getLogTag() {
        return logTag;
    }

    public LogFileSettings getRuntimeSettings() {
        return runtimeSettings;
    }

    public LogFileSettings getCrashSettings() {
        return crashSettings;
    }

    public LogFileSettings getCacheSettings() {
        return cacheSettings;
    }
}

package unnamed;

/**
 * How many rolling files a log keeps and how large each may grow.
 */
public class LogFileSettings {
    public int fileCount = AppLogger.DEFAULT_FILE_COUNT;
    public int maxFileSize = AppLogger.MAX_FILE_SIZE;

    /** The default: four files of 2 MiB. */
    public static LogFileSettings build() {
        return new LogFileSettings();
    }

    public int getFileCount() {
        return fileCount;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }
}

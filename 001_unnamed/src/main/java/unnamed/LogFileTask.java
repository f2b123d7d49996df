package unnamed;

import java.io.File;

/**
 * Makes the log folders in the background when file logging is switched on.
 */
public class LogFileTask extends Thread {

    @Override
    public void run() {
        new File(AppLogger.logDirectory).mkdirs();
        new File(AppLogger.externalLogDirectory).mkdirs();
    }
}

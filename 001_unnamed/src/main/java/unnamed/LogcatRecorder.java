/*
 * Records this process's logcat output into a file named for the current day. A lazily built
 * singleton chooses the log directory in init, using external storage if it is mounted and the
 * app's files directory otherwise, and stores it in the static logDirectory. start then launches a
 * LogcatThread that runs logcat, reads its output line by line, and appends each non-empty line
 * that contains the process id, prefixed with a timestamp. stop only asks the thread to finish by
 * clearing its running flag; the thread itself releases the process, the reader and the file.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatRecorder {

    /**
     * Used as the tag a logcat line must contain before it is written.
     */
    public int pid;             //pid
    public static LogcatRecorder INSTANCE;   //单例

    /**
     * Static, so a later init on any instance changes the directory that every instance uses
     * afterwards.
     */
    public static String logDirectory = ""; //日志文件夹名
    public LogcatThread logThread = null;

    public LogcatRecorder(Context context) {

        this.init(context);
        pid = android.os.Process.myPid();
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间的字符串
     */
    public static String nowDateTime() {

        long now = System.currentTimeMillis();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
        // this method is called from LogcatThread.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(now);
        return timeFormat.format(date);
    }

    /**
     * 获取当前时间，用于拼接日志文件
     *
     * @return file name
     */
    public static String getFileName() {

        long now = System.currentTimeMillis();
        // Only day precision, so every call within one calendar day returns the same string and
        // that day's recordings share one file name.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(now);
        return timeFormat.format(date);
    }

    /**
     * 获取单例
     *
     * @return Instance
     */
    public static LogcatRecorder getInstance(Context context) {

        // The context is used only on the first call; later calls return the existing instance and
        // ignore their argument.
        if (INSTANCE == null) {
            INSTANCE = new LogcatRecorder(context);
        }
        return INSTANCE;
    }

    /**
     * 设置保存路径
     *
     * @param context context
     */
    public void init(Context context) {

        //存储保存路径
        String directory;
        // Both branches add the same folder name, so only the parent directory differs.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = Environment.getExternalStorageDirectory().getAbsolutePath();
            logDirectory = directory + File.separator + "DemoAppTestLog";
        } else {
            directory = context.getFilesDir().getAbsolutePath();
            logDirectory = directory + File.separator + "DemoAppTestLog";
        }
        File fileDirectory = new File(logDirectory);
        // mkdirs also creates any missing parent folders.
        if (!fileDirectory.exists()) {
            fileDirectory.mkdirs();
        }
    }

    public void start() {

        // stop sets this to null, so the next start builds a new thread, because a finished Thread
        // cannot be started again.
        if (logThread == null) {
            logThread = new LogcatThread(String.valueOf(pid), logDirectory);
        }
        // Skips start while the thread is running, since calling start on a live thread throws.
        if (!logThread.isAlive()) {
            logThread.start();
        }
    }

    public void stop() {

        if (logThread != null) {
            // This only signals the thread; it can stay blocked in readLine and sees the flag
            // after the next line arrives.
            logThread.stopRunning();
            logThread = null;
        }
    }

    private class LogcatThread extends Thread {

        public Process process;
        public BufferedReader reader = null;
        public boolean running = true;
        public String tag;  //日志TAG
        public String command = null;
        public FileOutputStream out = null;  //文件输出流

        public LogcatThread(String tag, String logDirectory) {

            this.tag = tag;
            try {
                // This constructor truncates an existing file, so each new thread starts that
                // day's file empty; if opening fails, out stays null and lines are read but never
                // written.
                out = new FileOutputStream(new File(logDirectory, "DemoAppTestLog-"
                        + LogcatRecorder.getFileName() + ".log"));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //过滤日志
            command = "logcat *:e *:i | grep \"(" + tag + ")\"";
        }

        public void stopRunning() {
            running = false;
        }

        @Override
        public void run() {

            try {
                process = Runtime.getRuntime().exec(command);
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                String line;
                // readLine blocks until logcat prints; null means its output has ended, which also
                // ends the loop.
                while (running && (line = reader.readLine()) != null) {

                    // Checks the flag again because stopRunning may have been called while
                    // readLine was blocked.
                    if (!running) {
                        break;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    // With pid 1234, only lines containing "1234" reach the file.
                    if (out != null && line.contains(tag)) {
                        out.write((LogcatRecorder.nowDateTime() + "  " + line + "\n").getBytes());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // All three resources are released whether the loop ended normally or through an
                // IOException.
                if (process != null) {
                    process.destroy();
                    process = null;
                }
                if (reader != null) {
                    try {
                        reader.close();
                        reader = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    out = null;
                }
            }
        }
    }
}

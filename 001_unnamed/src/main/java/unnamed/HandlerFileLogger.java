/*
 * Formats each log event into a line and appends it, under the object lock, to the active buffer
 * of two. Once that buffer reaches the configured size, a flush message is posted to a dedicated
 * HandlerThread. On that thread the buffers are swapped, so callers keep appending to the other
 * one while the full one is written to the configured file through a reusable char array and then
 * cleared. The file writer is reopened in append mode whenever the config names a different file.
 * shutdown queues a final flush and a writer close before quitting the thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Logger that collects lines in two swapped buffers and writes them to a file on its own handler thread.
 */
public class HandlerFileLogger extends AbstractLogger implements Handler.Callback {

    /**
     * bufferA and bufferB are the two fixed buffers. activeBuffer takes new lines and spareBuffer
     * is the one being written; swapBuffers always points them at different buffers.
     */
    public volatile LogBuffer bufferA, bufferB, activeBuffer, spareBuffer;

    private static final int MESSAGE_FLUSH = 1024;

    public Handler logHandler;

    public FileWriter fileWriter;
    public HandlerThread logThread;
    public File logFile;
    public char[] writeBuffer;
    public FileLoggerConfig config;

    /**
     * Set only on the logger thread while a flush runs, so a nested flush on that thread returns
     * at once.
     */
    public volatile boolean flushing = false;

    public HandlerFileLogger(FileLoggerConfig config) {

        this(LogLevel.DEFAULT, true, LogFormat.DEFAULT, config);

    }

    public HandlerFileLogger(int level, boolean async, LogFormat threadInfo, FileLoggerConfig config) {
        super(level, async, threadInfo);
        this.setConfig(config);
        this.bufferA = new LogBuffer();
        this.bufferB = new LogBuffer();
        this.activeBuffer = this.bufferA;
        this.spareBuffer = this.bufferB;
        // Scratch space handed to LogBuffer.writeTo on every flush; its length matches the flush
        // threshold.
        this.writeBuffer = new char[config.getBufferSize()];
        this.openWriter();

        this.logThread = new HandlerThread(config.getThreadName(), config.getThreadPriority());
        if (logThread != null) {
            logThread.start();
        }
        // logHandler is assigned only when the started thread already has a looper; scheduleFlush
        // and shutdown use it directly.
        if (logThread.isAlive() && logThread.getLooper() != null) {
            this.logHandler = new Handler(logThread.getLooper(), this);
        }
    }

    @Override
    public void logEvent(int level, Thread thread, long timestamp, String tag, String message, Throwable th) {
        String logcatMsg = getFormat().format(level, thread, timestamp, tag, message, th);
        append(logcatMsg);
    }

    public synchronized void append(String logcatMsg) {
        this.activeBuffer.append(logcatMsg);
        // For example, with a buffer size of 8192, an append that brings the length to 8200
        // schedules a flush. Lines keep going into the same buffer until the flush swaps it out.
        if (this.activeBuffer.length() >= getConfig().getBufferSize()) {
            scheduleFlush();
        }
    }

    public void scheduleFlush() {
        // Dropping a pending flush before sending a new one leaves at most one flush queued,
        // however often the threshold is crossed.
        if (this.logHandler.hasMessages(MESSAGE_FLUSH)) {
            this.logHandler.removeMessages(MESSAGE_FLUSH);
        }
        this.logHandler.sendEmptyMessage(MESSAGE_FLUSH);
    }

    private void flushBuffers() {
        // Flushes run only on logThread, so file I/O and spareBuffer are touched by a single
        // thread; calls from any other thread write nothing.
        if (Thread.currentThread() != this.logThread) {
            return;
        }
        if (this.flushing) {
            return;
        }
        this.flushing = true;
        // The swap happens under the same lock as append, so lines logged from here on land in the
        // other buffer.
        this.swapBuffers();
        try {
            this.spareBuffer.writeTo(openWriter(), writeBuffer);
        } catch (IOException ignored) {
        } finally {
            // Cleared even when the write throws, so lines that failed to write are dropped rather
            // than retried.
            this.spareBuffer.clear();
        }
        this.flushing = false;
    }

    private Writer openWriter() {
        File file = getConfig().getLogFile();
        // Reopens when the config names a different file or no writer exists yet; a null file
        // keeps whatever writer is current.
        if ((file != null && !file.equals(this.logFile)) || (this.fileWriter == null && file != null)) {
            this.logFile = file;
            closeWriter();
            try {
                this.fileWriter = new FileWriter(this.logFile, true);
            } catch (IOException ignored) {
                // Opening failed, so the caller receives null as its writer.
                return null;
            }
        }
        return this.fileWriter;
    }

    private void closeWriter() {
        try {
            if (this.fileWriter != null) {
                this.fileWriter.flush();
                this.fileWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void swapBuffers() {
        synchronized (this) {
            if (this.activeBuffer == this.bufferA) {
                this.activeBuffer = this.bufferB;
                this.spareBuffer = this.bufferA;
            } else {
                this.activeBuffer = this.bufferA;
                this.spareBuffer = this.bufferB;
            }
        }
    }

    public void shutdown() {
        // Lines still buffered below the flush threshold are flushed, then the writer is closed,
        // both on the logger's thread; quitSafely still runs these queued messages.
        this.scheduleFlush();
        this.logHandler.post(new Runnable() {
            @Override
            public void run() {
                closeWriter();
            }
        });
        this.logThread.quitSafely();
    }

    public FileLoggerConfig getConfig() {
        return config;
    }

    public void setConfig(FileLoggerConfig config) {
        this.config = config;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes are ignored but still reported as handled.
        if (msg.what == MESSAGE_FLUSH) {
            flushBuffers();
        }
        return true;
    }
}

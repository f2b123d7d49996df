/*
 * Writes a batch of text lines to a named ".txt" file inside a "log" folder of the app's external
 * cache, on a new background thread for each call. The first non-null Context passed in is kept in
 * a static field and reused by later calls, so callers may pass null once it is set. Each call
 * replaces the file's contents rather than appending.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * describe:本地存储
 * <p>
 */
public class LogFileUtils {

    /**
     * Within this class it is assigned only while still null, so a later call with a different
     * context keeps using the first one.
     */
    static Context appContext;

    public static void writeLinesAsync(Context context, final String filename, final String... lines) {
        if (appContext == null && context != null) {
            appContext = context;
        }

        // Nothing is started when there are no lines or no context has been captured yet.
        if (lines != null && lines.length > 0 && appContext != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File dir = new File(appContext.getExternalCacheDir(), "log");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    if (lines == null || lines.length == 0) {
                        return;
                    }

                    BufferedWriter bufferedWriter = null;
                    FileWriter fileWriter = null;
                    File file = new File(dir, filename + ".txt");
                    try {
                        // FileWriter is opened without append mode, so writing lines "a" and "b"
                        // under name "x" leaves x.txt holding exactly those two lines.
                        fileWriter = new FileWriter(file);
                        bufferedWriter = new BufferedWriter(fileWriter);
                        for (String line : lines) {
                            bufferedWriter.write(line);
                            bufferedWriter.newLine();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (bufferedWriter != null) {
                                // Closing the buffered writer flushes the written lines to the
                                // file; errors while closing are dropped.
                                bufferedWriter.close();
                            }
                            if (fileWriter != null) {
                                fileWriter.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            }).start();
        }
    }
}

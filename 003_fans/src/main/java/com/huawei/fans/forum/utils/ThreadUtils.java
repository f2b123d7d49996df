/*
 * Lazily builds one shared pair of Handlers, one on the main looper and one on a dedicated
 * background HandlerThread, and offers static methods to post Runnables to either or to fetch the
 * Handlers. Work posted to the background runs one task at a time, in posting order.
 */
package com.huawei.fans.forum.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    private static volatile ThreadUtils instance;

    private Handler mainHandler;
    private Handler workerHandler;

    public static final String TAG = "ThreadUtils";

    private ThreadUtils() {
        HandlerThread workerThread = new HandlerThread(TAG);
        workerThread.start();
        mainHandler = new Handler(Looper.getMainLooper()) {
        };
        workerHandler = new Handler(workerThread.getLooper());
    }

    private static ThreadUtils getInstance() {
        // Double-checked locking on the class, with the volatile field, lets a single instance be
        // built, so the worker thread starts only once.
        if (instance == null) {
            synchronized (ThreadUtils.class) {
                if (instance == null) {
                    instance = new ThreadUtils();
                }
            }
        }
        return instance;
    }

    public static void postToMain(Runnable runnable) {
        getInstance().mainHandler.post(runnable);
    }

    public static void postToBackground(Runnable runnable) {
        getInstance().workerHandler.post(runnable);
    }

    public static Handler getMainHandler() {
        return getInstance().mainHandler;
    }

    public static Handler getWorkerHandler() {
        return getInstance().workerHandler;
    }
}

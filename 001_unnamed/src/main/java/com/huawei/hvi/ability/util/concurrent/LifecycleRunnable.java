package com.huawei.hvi.ability.util.concurrent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppLogger;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * try to avoid leaks in simple cases by releasing the runnable when its {@link Lifecycle} is destroyed <br/>
 *
 */
public abstract class LifecycleRunnable implements Runnable {
    public static final String TAG = "LifecycleRunnable";

    public static final AtomicLong runnableIdCounter = new AtomicLong(0);

    /**
     * Holds only lifecycle-bound runnables. The entry is removed on ON_DESTROY, and a wrapper run
     * afterwards does nothing.
     */
    public static final ConcurrentHashMap<Long, LifecycleRunnable> runnablesById = new ConcurrentHashMap<Long, LifecycleRunnable>();

    public final long runnableId;

    public final boolean isLifecycleBound;

    /**
     * constructor
     *
     * @param lifecycle lifecycle which holds the runnable
     */
    public LifecycleRunnable(Lifecycle lifecycle) {
        if (lifecycle != null) {
            isLifecycleBound = true;
            // Ids start at 0. -1 marks an unbound runnable, which is never put in the map.
            runnableId = runnableIdCounter.getAndIncrement();
            lifecycle.addObserver(new InnerLifecycleObserver(runnableId));
            runnablesById.put(runnableId, this);

            AppLogger.logInfo(TAG, "register runnable:" + runnableId);
        } else {
            isLifecycleBound = false;
            runnableId = -1;
            AppLogger.logInfo(TAG, "lifecycle is null");
        }
    }

    /**
     * wrap the real runnable if it's bound to lifecycle
     *
     * @param runnable runnable to wrap
     * @return wrapped runnable or original runnable
     */
    public static Runnable wrap(Runnable runnable) {
        // Only bound LifecycleRunnables are replaced. Any other value, including an unbound one or
        // null, is returned unchanged.
        if (runnable instanceof LifecycleRunnable) {
            LifecycleRunnable lifecycleTask = (LifecycleRunnable) runnable;
            if (lifecycleTask.isLifecycleBound) {
                // The wrapper holds just the id, so a queued wrapper does not keep the runnable
                // alive after its lifecycle is destroyed.
                runnable = new ReleasableRunnable(lifecycleTask.runnableId);
            }
        }
        return runnable;
    }

    private static class InnerLifecycleObserver implements LifecycleObserver {

        public final long runnableId;

        public InnerLifecycleObserver(long runnableId) {
            this.runnableId = runnableId;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            AppLogger.logInfo(TAG, "remove runnable id:" + runnableId);
            // avoid leak
            runnablesById.remove(runnableId);
        }
    }

    /**
     * Runs the registered runnable by id, if it has not been released yet
     */
    private static class ReleasableRunnable implements Runnable {
        public final long runnableId;

        public ReleasableRunnable(final long runnableId) {
            this.runnableId = runnableId;
        }

        @Override
        public void run() {
            // Looked up at run time, so a runnable destroyed while queued is skipped and only
            // logged.
            final Runnable runnable = runnablesById.get(runnableId);
            if (runnable != null) {
                runnable.run();
            } else {
                AppLogger.logInfo(TAG, "runnable is released");
            }
        }
    }
}

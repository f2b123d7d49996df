/*
 * Creates one NotifyingThreadPoolExecutor per manager on first use and submits or removes tasks on
 * it; null tasks are ignored. The executor gets the core size in effect at that first use, and
 * later setCorePoolSize calls only change the field.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public static final int DEFAULT_CORE_POOL_SIZE = 1;
    public static final int MAX_POOL_SIZE = 5;
    public static final TimeUnit UNIT = TimeUnit.HOURS;
    public volatile NotifyingThreadPoolExecutor executor;
    public int corePoolSize = 1;

    public void execute(Runnable runnable) {
        if (runnable != null) {
            getExecutor().execute(runnable);
        }
    }

    public NotifyingThreadPoolExecutor getExecutor() {
        if (this.executor == null) {
            // Double-checked locking: the volatile field publishes the executor, and because the
            // lock is the class object, all managers share it.
            synchronized (ThreadPoolManager.class) {
                if (this.executor == null) {
                    this.executor = new NotifyingThreadPoolExecutor(this.corePoolSize, 5, 1L, UNIT, new BlockingTaskQueue(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
                }
            }
        }
        return this.executor;
    }

    public void remove(Runnable runnable) {
        if (runnable != null) {
            getExecutor().remove(runnable);
        }
    }

    // Clamps the size to the range 1..5
    public void setCorePoolSize(int i) {
        // Example: 0 or -4 becomes 1, 3 stays 3, and 9 becomes 5.
        if (i <= 0) {
            i = 1;
        }
        this.corePoolSize = i > 5 ? 5 : i;
    }
}

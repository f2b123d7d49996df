/*
 * Scheduler whose workers are each a new NewThreadWorker built from one shared ThreadFactory. By
 * default that factory is built with THREAD_NAME and a priority read from the PRIORITY_KEY system
 * property.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.concurrent.ThreadFactory;

public final class NewThreadScheduler extends Scheduler2 {
    public static final String THREAD_NAME = "RxNewThreadScheduler";
    public static final String PRIORITY_KEY = "rx3.newthread-priority";
    /**
     * Priority examples: a property that is unset or not a number gives 5, a value of 0 gives 1,
     * and a value of 20 gives 10.
     */
    public static final RxThreadFactory DEFAULT_FACTORY;
    static {
        // 线程优先级限制在 1 到 10 之间，默认 5
        DEFAULT_FACTORY = new RxThreadFactory(THREAD_NAME,
        Math.max(1, Math.min(10, Integer.getInteger(PRIORITY_KEY, 5).intValue()))
        );
    }

    public final ThreadFactory factory;

    public NewThreadScheduler() {
        this(DEFAULT_FACTORY);
    }

    @Override
    @NonNull
    public Scheduler2.Worker createWorker() {
        return new NewThreadWorker(this.factory);
    }

    public NewThreadScheduler(ThreadFactory factory) {
        this.factory = factory;
    }
}

/*
 * Deprecated contract for waiting a bounded time to obtain a YZa, and for releasing the wait.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface TimedWaiter {
    YZa awaitTimeout(long j, TimeUnit timeUnit) throws InterruptedException, TZa;

    void release();
}

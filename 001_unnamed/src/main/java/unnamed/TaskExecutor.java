/*
 * Deprecated executor contract covering shutdown and bounded waiting. It also submits work for an
 * HTTP route, schedules a managed connection with an idle time, and exposes its scheduler.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface TaskExecutor {

    public void awaitTermination(long timeout, TimeUnit unit);

    public void shutdown();

    public void shutdownNow();

    public TimedWaiter submit(HttpRoute route, Object object);
    public void schedule(ManagedConnection managedConnection, long idletime, TimeUnit timeUnit);

    public Context2 getScheduler();
}

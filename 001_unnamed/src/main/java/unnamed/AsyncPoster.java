/*
 * Delivers events on the EventBus executor. enqueue wraps the subscription and event in a pooled
 * PendingPost, queues it, and submits this runnable. run takes one entry and invokes the
 * subscriber with it.
 */
package unnamed;

public class AsyncPoster implements Runnable, Poster {

    /**
     * 事件队列
     */
    public final PendingPostQueue queue;
    /**
     * EventBus
     */
    public final EventBus eventBus;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost poolEntry = PendingPost.obtainPendingPost(subscription, event);
        // 将 PendingPost 入队
        queue.enqueue(poolEntry);
        // Each enqueue submits exactly one run, so every run expects at least one queued entry and
        // throws if it finds none.
        eventBus.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost poolEntry = queue.poll();
        if (poolEntry == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(poolEntry);
    }
}

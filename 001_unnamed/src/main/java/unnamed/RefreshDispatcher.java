/*
 * Turns item-animator callbacks into messages on a queue, then hands a flush task to AsyncTask's
 * shared thread pool. onChange and onFinished go in through sendPriority, while onMove and onItem
 * go in through send. The flushScheduled flag stops a second flush task from being submitted while
 * one is pending. flushRunnable is built with this dispatcher and is the task the executor runs.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class RefreshDispatcher implements ItemAnimatorCallback.Listener {
    /**
     * The first argument of a REFRESH message is the finished position.
     */
    public static final int REFRESH = 1;
    public static final int MSG_UPDATE = 2;
    public static final int MSG_POSITION = 3;
    public static final int MSG_CALLBACK = 4;

    public final ItemAnimatorCallback.Listener callback;

    public final MessageQueueHost.MessageQueue mQueue;
    public final Executor executor;
    public final MessageQueueHost host;

    /**
     * This class only ever sets the flag to true and never clears it.
     */
    public AtomicBoolean flushScheduled;
    public Runnable flushRunnable;

    public RefreshDispatcher(MessageQueueHost host, ItemAnimatorCallback.Listener callback) {
        this.host = host;
        this.callback = callback;
        mQueue = new MessageQueueHost.MessageQueue();
        executor = AsyncTask.THREAD_POOL_EXECUTOR;
        flushScheduled = new AtomicBoolean(false);
        flushRunnable = new MessageLoopRunnable2(this);
    }

    private void enqueue(MessageQueueHost.Message score) {
        mQueue.sendPriority(score);
        scheduleFlush();
    }

    private void enqueueMessage(MessageQueueHost.Message score) {
        mQueue.send(score);
        scheduleFlush();
    }

    // Runs the flush task only when none is pending yet.
    private void scheduleFlush() {
        // Only the caller that flips the flag from false to true submits the task. Callers running
        // at the same time see true and skip, so their messages wait in the queue for the task
        // already submitted.
        if (flushScheduled.compareAndSet(false, true)) {
            executor.execute(flushRunnable);
        }
    }

    @Override
    public void onMove(int pos, int next) {
        // The two positions travel as the message's two int arguments.
        enqueueMessage(MessageQueueHost.Message.obtainMessage(MSG_POSITION, pos, next));
    }

    @Override
    public void onChange(int action, int tag, int count, int methodId, int position) {
        enqueue(MessageQueueHost.Message.obtainWithArgs(MSG_UPDATE, action, tag, count, methodId, position, null));
    }

    @Override
    public void onItem(RangeCache.Entry callback) {
        // The entry travels as the message data, with 0 as the int argument.
        enqueueMessage(MessageQueueHost.Message.obtainWithData(MSG_CALLBACK, 0, callback));
    }

    @Override
    public void onFinished(int position) {
        enqueue(MessageQueueHost.Message.obtainWithData(REFRESH, position, null));
    }
}

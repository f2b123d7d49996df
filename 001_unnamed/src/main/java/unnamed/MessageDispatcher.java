/*
 * Turns listener callbacks into queued messages that are handled on the main thread. Each callback
 * wraps its arguments in a message and appends it to the queue. It then posts the shared dispatch
 * runnable to a Handler on the main looper. The runnable is posted once per message, even when an
 * earlier post has not run yet.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Queues the callback calls as messages and posts a runnable to the main thread
 * that handles them.
 */
public class MessageDispatcher implements ItemAnimatorCallback.Listener {

    public final MessageQueueHost.Queue mQueue;
    public final Handler handler;
    public Runnable dispatchRunnable;

    public final ItemAnimatorCallback.Listener callback;
    public final MessageQueueHost host;

    /**
     * Message codes: onValue sends MSG_PROGRESS, onBind sends MSG_RESULT carrying the range, and
     * onScroll sends MSG_COMPLETE.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_RESULT = 2;
    public static final int MSG_COMPLETE = 3;

    public MessageDispatcher(MessageQueueHost host, ItemAnimatorCallback.Listener callback) {
        this.host = host;
        this.callback = callback;
        mQueue = new MessageQueueHost.Queue();
        // The Handler is bound to the main looper explicitly, so the dispatcher can be constructed
        // on any thread.
        handler = new Handler(Looper.getMainLooper());
        dispatchRunnable = new MessageLoopRunnable(this);
    }

    @Override
    public void onValue(int index, int p) {
        enqueue(MessageQueueHost.Message.obtainMessage(MSG_PROGRESS, index, p));
    }

    @Override
    public void onScroll(int index, int maxValue) {
        enqueue(MessageQueueHost.Message.obtainMessage(MSG_COMPLETE, index, maxValue));
    }

    @Override
    public void onBind(int index, RangeCache.Range range) {
        enqueue(MessageQueueHost.Message.obtainRangeMessage(MessageDispatcher.MSG_RESULT, index, range));
    }


    private void enqueue(MessageQueueHost.Message message) {
        mQueue.sendMessage(message);
        // The message is queued before the runnable is posted, so it is already present when the
        // runnable runs.
        handler.post(dispatchRunnable);
    }
}

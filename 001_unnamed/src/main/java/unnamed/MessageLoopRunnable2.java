/*
 * Drains the dispatcher's queue until next() returns null, turning each message's what code into a
 * callback call: 1 finished, 2 change, 3 move, 4 item, anything else is logged. Messages of types
 * 1 and 2 drop queued duplicates before calling the callback.
 */
package unnamed;

import android.util.Log;

public class MessageLoopRunnable2 implements Runnable {
    public final RefreshDispatcher dispatcher;

    public MessageLoopRunnable2(RefreshDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        while (true) {
            MessageQueueHost.Message next = dispatcher.mQueue.next();
            if (next == null) {
                break;
            }
            switch (next.what) {
                case 1:
                    // Drops the other queued type-1 messages, so one onFinished call stands for
                    // the whole burst.
                    this.dispatcher.mQueue.removeMessages(1);
                    this.dispatcher.callback.onFinished(next.arg1);
                    break;
                case 2:
                    // A change also drops queued moves (type 3), so moves posted before it are not
                    // delivered after it.
                    this.dispatcher.mQueue.removeMessages(2);
                    this.dispatcher.mQueue.removeMessages(3);
                    this.dispatcher.callback.onChange(next.arg1, next.arg2, next.arg3, next.arg4, next.arg5);
                    break;
                case 3:
                    this.dispatcher.callback.onMove(next.arg1, next.arg2);
                    break;
                case 4:
                    // The message's data object is cast to RangeCache.Item; other data in a type-4
                    // message would throw a ClassCastException here.
                    this.dispatcher.callback.handleItem((RangeCache.Item) next.data);
                    break;
                default:
                    Log.e("ThreadUtil", "Unsupported message, what=" + next.what);
                    break;
            }
        }
        // The flag is reset only after the queue has been drained.
        this.dispatcher.flushScheduled.set(false);
    }
}

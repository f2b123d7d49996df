/*
 * Drains the owner's queue on whichever thread runs it and routes each item by its what code: 1
 * goes to onValue, 2 goes to onBind, 3 goes to onScroll, and any other code is logged and skipped.
 * The loop stops when next() returns null.
 */
package unnamed;

import android.util.Log;

public class MessageLoopRunnable implements Runnable {
    public final MessageDispatcher owner;

    public MessageLoopRunnable(MessageDispatcher messageDispatcher) {
        this.owner = messageDispatcher;
    }

    @Override
    public void run() {
        MessageQueue.QueueItem msg = this.owner.mQueue.next();
        while (msg != null) {
            switch (msg.what) {
                case 1:
                    this.owner.callback.onValue(msg.arg1, msg.arg2);
                    break;
                case 2:
                    // For code 2, data must be a TileCache.Tile, or the cast throws and ends the
                    // loop.
                    this.owner.callback.onBind(msg.arg1, (TileCache.Tile) msg.data);
                    break;
                case 3:
                    this.owner.callback.onScroll(msg.arg1, msg.arg2);
                    break;
                default:
                    Log.e("ThreadUtil", "Unsupported message, what=" + msg.what);
                    break;
            }
            msg = this.owner.mQueue.next();
        }
    }
}

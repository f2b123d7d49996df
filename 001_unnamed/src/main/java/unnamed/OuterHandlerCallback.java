/*
 * Turns handler messages into calls on a ThreadWorker held for the callback's lifetime.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class OuterHandlerCallback implements Handler.Callback {
    private final ThreadWorker worker;

    public OuterHandlerCallback(ThreadWorker worker) {
        this.worker = worker;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what 0 quits the thread, 1 runs the Runnable carried in obj
        switch (msg.what){
            case 0:
                worker.quitThread();
                return true;
            case 1:
                worker.runThenIdle((Runnable) msg.obj);
                return true;
        }
        // Unknown what codes are also reported as handled, so the Handler's own handleMessage is
        // not invoked for them.
        return true;
    }
}

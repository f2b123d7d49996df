/*
 * Runs a Callable on whatever thread executes this Runnable, then posts the result to the
 * Handler's thread as a TaskResultRunnable that also carries this task, so the callback and worker
 * travel with it.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;

public class CallableTask implements Runnable{

    public final Callable task;
    public final Handler handler;
    public final ThreadWorker.ReplyCallback callback;
    public final ThreadWorker threadWorker;

    public CallableTask(ThreadWorker threadWorker, Callable task, Handler handler, ThreadWorker.ReplyCallback callback) {
        this.threadWorker = threadWorker;
        this.task = task;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {

        Object result = null;
        try {
            // An exception from the task is swallowed, so a failed call is posted as a null
            // result, the same as a call that returns null.
            result = task.call();
        } catch (Exception ignored){

        }
        final Object finalResult = result;
        handler.post(new TaskResultRunnable(this, finalResult ));

    }


}

/*
 * Runs an AIDL job on the calling thread and blocks it until the job ends or 12 seconds pass.
 * Subclasses start work in execute() and must call finishTask() when done, which releases the
 * shared AidlClient and opens the latch. If the wait times out or is interrupted, onError(null) is
 * reported and the task is finished. The finished flag makes sure that timeout handling runs at
 * most once.
 */
package unnamed;

import android.content.Context;

import com.huawei.hwid.core.helper.handler.ErrorStatus;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AidlTask implements Runnable
{
    /**
     * Opened once by finishTask(). run() waits on it.
     */
    public final CountDownLatch finishLatch = new CountDownLatch(1);
    
    public final AtomicBoolean finished = new AtomicBoolean(false);
    
    public Context context;
    
    public AidlTask(Context context)
    {
        this.context = context;
    }
    
    private void timeout()
    {
        // If finishTask() already set the flag, the timeout is ignored, so onError is not reported
        // after a normal finish.
        if (!finished.compareAndSet(false, true))
        {
            return;
        }
        onError(null);
        finishTask();
    }
    
    public void finishTask()
    {
        AccountLog.logInfo("AIDLTask", "finishTask", true);
        AidlClient client = AidlClient.getInstance(context);
        // With no client, the method returns before the latch is counted down, so run() keeps
        // waiting until the timeout.
        if (client == null)
        {
            return;
        }
        finished.set(true);
        client.release();
        finishLatch.countDown();
    }
    
    public abstract void execute();
    
    public abstract void onError(ErrorStatus status);
    
    @Override
    public void run()
    {
        execute();
        try
        {
            // The latch wait is bounded at 12000 ms. A false return means finishTask() was not
            // called in time.
            if (!finishLatch.await(12000, TimeUnit.MILLISECONDS))
            {
                timeout();
            }
        }
        catch (InterruptedException e)
        {
            AccountLog.logInfo("AIDLTask", "execute await InterruptedException", true);
            timeout();
        }
    }
}

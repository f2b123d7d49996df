/*
 * ThreadPoolExecutor that reports finished tasks and apparent idleness to listeners on the main
 * thread. After each task, afterExecute posts one main-looper message per after-execute listener.
 * Then, if the pool looks idle, it posts one message per idle listener. Both listener lists are
 * created on the first add and guarded by the executor's monitor. afterExecute holds that monitor
 * too, so adding or removing a listener waits while a completion is handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NotifyingThreadPoolExecutor extends ThreadPoolExecutor {
  public interface AfterExecuteListener {
    void onAfterExecute(Runnable r);
  }

  public interface IdleListener {
    void onIdle();
  }

  /**
   * Bound to the main looper when the executor is built, so listener callbacks run on the main
   * thread instead of on the worker that finished the task.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  public List<AfterExecuteListener> afterExecuteListeners;
  public List<IdleListener> idleListeners;

  public NotifyingThreadPoolExecutor(int corePoolSize,
                                     int maximumPoolSize,
                                     long keepAliveTime,
                                     TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
  }

  public NotifyingThreadPoolExecutor(int corePoolSize,
                                     int maximumPoolSize,
                                     long keepAliveTime,
                                     TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue,
                                     ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
  }

  public NotifyingThreadPoolExecutor(int corePoolSize,
                                     int maximumPoolSize,
                                     long keepAliveTime,
                                     TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue,
                                     RejectedExecutionHandler handler) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
  }

  public NotifyingThreadPoolExecutor(int corePoolSize,
                                     int maximumPoolSize,
                                     long keepAliveTime,
                                     TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue,
                                     ThreadFactory threadFactory,
                                     RejectedExecutionHandler handler) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
  }

  /**
   * Add listeners.
   */

  public synchronized void addAfterExecuteListener(AfterExecuteListener listener) {
    if (afterExecuteListeners == null) {
      afterExecuteListeners = new ArrayList<>();
    }
    afterExecuteListeners.add(listener);
  }

  /**
   * Call this only after at least one addAfterExecuteListener call, because that method is what
   * creates the list.
   */
  public synchronized void removeAfterExecuteListener(AfterExecuteListener listener) {
    afterExecuteListeners.remove(listener);
  }

  public synchronized void addIdleListener(IdleListener listener) {
    if (idleListeners == null) {
      idleListeners = new ArrayList<>();
    }
    idleListeners.add(listener);
  }

  /**
   * Call this only after at least one addIdleListener call, because the idle list exists only once
   * that method has run.
   */
  public synchronized void removeIdleListener(IdleListener listener) {
    idleListeners.remove(listener);
  }

  @Override
  public synchronized void afterExecute(final Runnable r, Throwable t) {
    super.afterExecute(r, t);

    // Each posted Runnable captures its own listener and task. A listener removed after the post
    // still receives that pending callback.
    if (afterExecuteListeners != null && afterExecuteListeners.size() > 0) {
      for (final AfterExecuteListener listener: afterExecuteListeners) {
        // Post to the UI thread
        mainHandler.post(new Runnable() {
          @Override
          public void run() {
            listener.onAfterExecute(r);
          }
        });
      }
    }

    // The finishing worker still counts as active while afterExecute runs. So an active count of 1
    // with an empty queue means no other task was running or queued when this was sampled.
    if (this.getActiveCount() == 1 && this.getQueue().size() == 0) {
      if (idleListeners != null && idleListeners.size() > 0) {
        for (final IdleListener listener: idleListeners) {
          // Post to the UI thread
          mainHandler.post(new Runnable() {
            @Override
            public void run() {
              listener.onIdle();
            }
          });
        }
      }
    }
  }
}

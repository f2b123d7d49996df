/*
 * Calls the callable once on whatever thread runs this object and stores its return value in the
 * shared result reference. Then, holding the shared lock, it sets running to false and signals
 * done, waking one thread that waits on that condition.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class CallableRunner implements Runnable {
  public final ThreadWorker threadWorker;
  public final Callable callable;
  public final AtomicReference result;
  public final AtomicBoolean running;
  public final ReentrantLock lock;
  public final Condition done;

  public CallableRunner(ThreadWorker executor, AtomicReference result, Callable callable, ReentrantLock lock, AtomicBoolean running, Condition done) {
    this.threadWorker = executor;
    this.result = result;
    this.callable = callable;
    this.lock = lock;
    this.running = running;
    this.done = done;
  }

  @Override
  public void run() {
    try {
      // If the callable throws, result keeps its old value, and the lock, clear and signal steps
      // below still run.
      this.result.set(this.callable.call());
    }
    catch (Exception e) {
    }

    this.lock.lock();

    try {
      this.running.set(false);
      this.done.signal();
    }
    finally {
      this.lock.unlock();
    }

  }
}

/*
 * Hands out named workers, reusing cached idle ones, and tracks each active worker by its name.
 * allocWorker takes an idle worker or creates one, registers it under the name, and wraps it in a
 * SafeWorker. releaseWorker removes the worker, cleans it, and then either caches it for reuse or
 * destroys it. Both static collections are shared by every caller on any thread.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class WorkerPool {
  public static final int MAX_IDLE_WORKERS = 4;
  public static final
  ConcurrentLinkedQueue<WorkerImpl> idleWorkers = new ConcurrentLinkedQueue<WorkerImpl>();
  public static final
  ConcurrentHashMap<String, WorkerImpl> activeWorkers = new ConcurrentHashMap<String,
      WorkerImpl>();
  public static final String TAG = "WorkerThreadFactory";

  public static SafeWorker allocWorker(final String name) {
    // An empty name is refused by returning null, so callers must check the result.
    if (CipherNames.isEmpty(name)) {
      AppLogger.logWarn(TAG, "can not alloc by empty name");
      return null;
    }

    WorkerImpl worker = idleWorkers.poll();
    if (worker == null) {
      AppLogger.logInfo(TAG, "no idle worker, alloc new one:" + name);
      worker = new WorkerImpl();
    } else {
      AppLogger.logInfo(TAG, "alloc worker from cache:" + name);
    }

    worker.setName(name);
    // A second alloc under the same name replaces the map entry and destroys the replaced worker,
    // so releaseWorker then handles only the newest worker.
    WorkerImpl previous = activeWorkers.put(name, worker);
    if (previous != null && previous != worker) {
      AppLogger.logInfo(TAG, "replaced worker destroyed:" + name);
      previous.clean();
      previous.destroy();
    }
    return new SafeWorker(worker, name);
  }

  public static void releaseWorker(final String name) {
    if (CipherNames.isEmpty(name)) {
      AppLogger.logWarn(TAG, "can not release by empty name");
      return;
    }

    // An unknown or already released name is only logged.
    WorkerImpl worker = activeWorkers.remove(name);
    if (worker == null) {
      AppLogger.logInfo(TAG, "release unknown worker:" + name);
      return;
    }

    worker.clean();
    // Once four idle workers are cached, each further released worker is destroyed instead of
    // cached.
    if (idleWorkers.size() >= MAX_IDLE_WORKERS) {
      AppLogger.logInfo(TAG, "idle workers beyond limit, destroy:" + name);
      worker.destroy();
    } else {
      AppLogger.logInfo(TAG, "cache idle worker:" + name);
      idleWorkers.add(worker);
    }
  }
}

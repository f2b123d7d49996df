/*
 * Wraps a WorkerImpl and checks, before every call, that the implementation exists and still
 * reports this wrapper's worker id as alive. When that check fails, the call is logged under the
 * WorkerThread tag and skipped: void methods do nothing, the post methods return EmptyTask.get(),
 * and isProcessorSet returns false. Callers therefore need not track release themselves.
 */
package unnamed;

import android.os.Message;

public final class SafeWorker {
    public static final String TAG = "WorkerThread";
    public final WorkerImpl impl;
    public final String workerId;

    public SafeWorker(WorkerImpl workerImpl, String workerId) {
        this.impl = workerImpl;
        this.workerId = workerId;
    }

    /**
     * Checked afresh on each call, because the implementation can stop reporting this id as alive
     * after construction; a null impl also counts as released.
     */
    private boolean isImplReady() {
        WorkerImpl workerImpl = this.impl;
        return workerImpl != null && workerImpl.isAlive(this.workerId);
    }

    public void setProcessor(MessageProcessor messageProcessor) {
        if (!isImplReady()) {
            AppLogger.logInfo(TAG, "worker released, can not set processor");
            return;
        }
        this.impl.setProcessor(messageProcessor);
    }

    /**
     * When released, the runnable is never queued and the EmptyTask instance is returned instead
     * of a task from the worker.
     */
    public Task post(Runnable runnable) {
        if (!isImplReady()) {
            AppLogger.logInfo(TAG, "worker released, can not post");
            return EmptyTask.get();
        }
        return this.impl.post(runnable);
    }

    public Task postDelayed(Runnable runnable, long delayMillis) {
        if (!isImplReady()) {
            AppLogger.logInfo(TAG, "worker released, can not post delay");
            return EmptyTask.get();
        }
        return this.impl.postDelayed(runnable, delayMillis);
    }

    public void removeMessages(int what) {
        if (!isImplReady()) {
            AppLogger.logInfo(TAG, "worker released, can not remove");
            return;
        }
        this.impl.removeMessages(what);
    }

    public void sendMessage(Message message) {
        if (!isImplReady()) {
            AppLogger.logInfo(TAG, "worker released, can not send");
            return;
        }
        this.impl.sendMessage(message);
    }

    public void sendMessageDelayed(Message message, long delayMillis) {
        if (!isImplReady()) {
            AppLogger.logInfo(TAG, "worker released, can not delay send");
            return;
        }
        this.impl.sendMessageDelayed(message, delayMillis);
    }

    public boolean isProcessorSet() {
        if (!isImplReady()) {
            AppLogger.logInfo(TAG, "worker released, can not judge processor set");
            return false;
        }
        return this.impl.isProcessorSet();
    }

    /**
     * Callback type handed on to the implementation through setProcessor.
     */
    public interface MessageProcessor {
        void handle(Message message);
    }
}

/*
 * Starts a computation at most once, on the main thread. It reads whether the LiveData has active
 * observers, then atomically flips the shared initial flag from false to true. Only a run that
 * wins that flip while observers are active posts computeRunnable to the executor.
 */
package unnamed;

import androidx.annotation.MainThread;

public class DispatchRunnable implements Runnable {
    public final ComputableLiveData computable;

    public DispatchRunnable(ComputableLiveData computableLiveData) {
        computable = computableLiveData;
    }

    @MainThread
    @Override
    public void run() {
        //判断是否活动
        final boolean isActive = computable.liveData.hasActiveObservers();
        //切换初始标志为true
        if (computable.initial.compareAndSet(false, true)) {
            // When no observers are active, the flag is still set, so later runs of this task post
            // nothing.
            if (isActive) {
                computable.executor.execute(computable.computeRunnable);
            }
        }
    }
}

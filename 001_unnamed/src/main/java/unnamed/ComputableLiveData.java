/*
 * Abstract holder that pairs a compute method with a LiveData and an executor, which defaults to
 * ThreadManager.defaultExecutor(). The LiveData and both runnables are built with a reference to
 * this instance, and invalidate posts invalidateRunnable through ThreadManager.getInstance().
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A <b>live data</b> which keeps a <b>computed value</b> produced by
 * {@link ComputableLiveData#compute()}.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ComputableLiveData<T> {

    public final AtomicBoolean initial = new AtomicBoolean(true);

    public final AtomicBoolean computing = new AtomicBoolean(false);

    public final Executor executor;

    public final LiveData<T> liveData;

    /**
     * Field initializers run before the constructor body, so both runnables are created while
     * executor and liveData are still unassigned.
     */
    @VisibleForTesting
    public final Runnable computeRunnable = new ComputeRunnable(this);

    @VisibleForTesting
    public final Runnable invalidateRunnable = new DispatchRunnable(this);

    public ComputableLiveData() {
        this(ThreadManager.defaultExecutor());
    }

    public ComputableLiveData(@NonNull Executor executor) {
        this.executor = executor;
        liveData = new StartOnActiveLiveData(this);
    }

    @NonNull
    public LiveData<T> getLiveData() {
        return liveData;
    }

    /**
     * Subclasses supply the value here, and the annotation marks it to run on a worker thread.
     */
    @WorkerThread
    public abstract T compute();

    /**
     * Posts {@link ComputableLiveData#invalidateRunnable}.
     */
    public void invalidate() {
        ThreadManager.getInstance().post(invalidateRunnable);
    }


}

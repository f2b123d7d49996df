/*
 * Wraps a background task behind a TaskExecutor2 delegate. The execute, progress, result and
 * cancel calls all forward to the public delegate field. While the delegate is unset, each call
 * does nothing, and cancel and isCancelled return false. Subclasses implement doInBackground and
 * may override the empty main-thread hooks.
 */
package unnamed;

import androidx.annotation.MainThread;

public abstract class AsyncTaskWrapper<Params, Progress, Result> {
    
    
    @MainThread
    public void onPreExecute() {
    }

    @MainThread
    public void onProgressUpdate(Progress... values) {
    }
    
    @MainThread
    public void onPostExecute(Result result) {
    }
    
    @MainThread
    public void onResult(Result result) {
    }

    public abstract Result doInBackground(Params... params);

    public final void deliverResult(Result result) {
        if(delegate != null) {
            delegate.postResult(result);
        }
    }

    public final void publishProgress(Progress... values) {
        if (delegate != null) {
            delegate.dispatchProgress(values);
        }
    }
    
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return delegate != null ? delegate.cancel(mayInterruptIfRunning) : false;
    }
    
    public final boolean isCancelled() {
        return delegate != null ? delegate.isCancelled() : false;
    }
    
    /**
     * Each execute variant returns this for chaining and maps to its own delegate entry. Serial
     * goes to executeLowPriority, parallel to executeNormal, tagged to executeNamed, and executeOn
     * to executeHighPriority.
     */
    @MainThread
    public final AsyncTaskWrapper<Params, Progress, Result> executeSerial(Params... params) {
        if(delegate != null) {
            delegate.executeLowPriority(params);
        }
        return this;
    }
    
    @MainThread
    public final AsyncTaskWrapper<Params, Progress, Result> executeParallel(Params... params) {
        if(delegate != null) {
            delegate.executeNormal(params);
        }
        return this;
    }

    @MainThread
    public final AsyncTaskWrapper<Params, Progress, Result> executeWithTag(String tag, Params... params) {
        if(delegate != null) {
            delegate.executeNamed(tag, params);
        }
        return this;
    }

    @MainThread
    public final AsyncTaskWrapper<Params, Progress, Result> executeOn(Params... params) {
        if(delegate != null) {
            delegate.executeHighPriority(params);
        }
        return this;
    }
    
    /**
     * Must be assigned before any execute call, or that call does nothing.
     */
    public TaskExecutor2<Params, Progress, Result> delegate;
}

/*
 * Base async task that runs through a TaskExecutor2 delegate and can drop its static reference
 * when a Lifecycle is destroyed. With a lifecycle, the constructor takes an id from the shared
 * counter, adds an observer holding only that id, and stores the task in the shared map. The
 * DelegateCallback then keeps just the id and looks the task up on every callback. After
 * ON_DESTROY removes the entry, later callbacks find nothing and are skipped, and doInBackground
 * yields null. Without a lifecycle, the id is -1 and the callback holds the task directly.
 */
package com.huawei.hvi.ability.util.concurrent;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppLogger;
import unnamed.AsyncTaskWrapper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import unnamed.TaskExecutor2;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * Async task bound to a {@link Lifecycle}; the task is released when the lifecycle is destroyed.
 *
 */
public abstract class LifecycleAsyncTask<Params, Progress, Result> extends AsyncTaskWrapper<Params, Progress, Result> {

    public static final String TAG = "LifecycleAsyncTask";

    /**
     * getAndIncrement is atomic, so tasks built on different threads get distinct ids starting at
     * 0.
     */
    public static final AtomicLong taskIdCounter = new AtomicLong(0);

    /**
     * Values are stored as Object and cast back to the task type in each callback.
     */
    public static final ConcurrentHashMap<Long, Object> tasksById = new ConcurrentHashMap<Long, Object>();

    /**
     * Is -1 when no lifecycle was given. The counter starts at 0 and only grows, so -1 is not
     * handed out as a registered id.
     */
    public final long taskId;

    /**
     * constructor
     *
     * @param lifecycle lifecycle which holds the task
     */
    public LifecycleAsyncTask(Lifecycle lifecycle) {
        super();
        if (lifecycle != null) {
            taskId = taskIdCounter.getAndIncrement();
            // The observer holds only the id, not the task, so the lifecycle does not keep the
            // task reachable.
            lifecycle.addObserver(new InnerLifecycleObserver(taskId));
            tasksById.put(taskId, this);

            AppLogger.logInfo(TAG, "register task:" + taskId);

        } else {
            taskId = -1;
            AppLogger.logInfo(TAG, "lifecycle is null");
        }

        // Sets the inherited delegate field. The boolean tells the callback whether to keep the
        // task directly or look it up by id.
        delegate = new TaskExecutor2<Params, Progress, Result>(new DelegateCallback<Params, Progress, Result>(this, lifecycle != null, taskId));
    }

    /**
     * Forwards the executor callbacks to the task, looked up by id when bound to a lifecycle
     */
    private static class DelegateCallback<Params, Progress, Result> implements TaskExecutor2.Callback<Params, Progress, Result> {

        public final long taskId;

        public final LifecycleAsyncTask<Params, Progress, Result> task;

        public DelegateCallback(final LifecycleAsyncTask<Params, Progress, Result> task, boolean isLifecycleNotNull, long taskId) {
            this.taskId = taskId;
            // When bound to a lifecycle, the direct reference is dropped so that only the map
            // entry points at the task.
            this.task = isLifecycleNotNull ? null : task;
        }

        @Override
        public Result doInBackground(Params... params) {
            @SuppressWarnings("unchecked") final LifecycleAsyncTask<Params, Progress, Result> task = this.task != null ? this.task
                    : (LifecycleAsyncTask<Params, Progress, Result>) LifecycleAsyncTask.tasksById.get(taskId);
            // Returns null instead of running the work once the task has been removed from the
            // map.
            return task != null ? task.doInBackground(params) : null;
        }

        @Override
        public void onCancelled(Result result) {
            @SuppressWarnings("unchecked") final LifecycleAsyncTask<Params, Progress, Result> task = this.task != null ? this.task
                    : (LifecycleAsyncTask<Params, Progress, Result>) LifecycleAsyncTask.tasksById.get(taskId);
            if (task != null) {
                // The cancel path is routed to onResult with the cancelled result, not to an
                // onCancelled override.
                task.onResult(result);
            }
        }

        @Override
        public void onPostExecute(Result result) {
            @SuppressWarnings("unchecked") final LifecycleAsyncTask<Params, Progress, Result> task = this.task != null ? this.task
                    : (LifecycleAsyncTask<Params, Progress, Result>) LifecycleAsyncTask.tasksById.get(taskId);
            if (task != null) {
                task.onPostExecute(result);
            }
        }

        @Override
        public void onPreExecute() {
            @SuppressWarnings("unchecked") final LifecycleAsyncTask<Params, Progress, Result> task = this.task != null ? this.task
                    : (LifecycleAsyncTask<Params, Progress, Result>) LifecycleAsyncTask.tasksById.get(taskId);
            if (task != null) {
                task.onPreExecute();
            }
        }

        @Override
        public void onProgressUpdate(Progress... values) {
            @SuppressWarnings("unchecked") final LifecycleAsyncTask<Params, Progress, Result> task = this.task != null ? this.task
                    : (LifecycleAsyncTask<Params, Progress, Result>) LifecycleAsyncTask.tasksById.get(taskId);
            if (task != null) {
                task.onProgressUpdate(values);
            }
        }
    }

    private static class InnerLifecycleObserver implements LifecycleObserver {

        public final long taskId;

        public InnerLifecycleObserver(long taskId) {
            this.taskId = taskId;
        }

        /**
         * Runs when the owning lifecycle reaches ON_DESTROY. After removal, every DelegateCallback
         * lookup for this id returns null.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            AppLogger.logInfo(TAG, "remove async task id:" + taskId);
            // avoid leak
            tasksById.remove(taskId);
        }
    }
}

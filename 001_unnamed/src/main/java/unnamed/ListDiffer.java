package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Holds the current list and passes each new list to TaskRunnable2 on the configured background
 * executor, with its generation number.
 */
public class ListDiffer<T> {

    /**
     * Listener for when the current List is updated.
     *
     * @param <T> Type of items in List
     */
    public interface CurrentListListener<T> {
        /**
         * Called after the current List has been updated.
         *
         * @param previousList The previous list.
         * @param currentList The new current list.
         */
        void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList);
    }

    public final ExecutorConfig<T> config;

    /**
     * Despite its name, this holds the config's callback executor, or the main-thread executor
     * when the config has none.
     */
    public Executor backgroundExecutor;
    // Max generation of currently scheduled runnable
    public int maxScheduledGeneration;

    /**
     * Copy-on-write lets a listener add or remove listeners during dispatch without a
     * ConcurrentModificationException.
     */
    public final List<CurrentListListener<T>> mListeners = new CopyOnWriteArrayList<>();

    /**
     * The ResultCallback8 is a notifications channel from ListDiffer to our RecyclerView.Adapter.
     * 　　ListDiffer通知更新Adapter的通道
     */
    public final ResultCallback8 updateCallback;

    // Current versioned list: mList will not be modified
    @Nullable
    public List<T> mList;
    // Current non-null list exposed to end user
    @NonNull
    public List<T> readOnlyList = Collections.emptyList();

    public ListDiffer(@NonNull RecyclerView.Adapter adapter,
                      @NonNull DiffHelper.ItemCallback<T> diffCallback) {
        // Builds a default config from the item callback alone.
        this(new AdapterListUpdateCallback(adapter),
                new ExecutorConfig.Builder<>(diffCallback).build());
    }

    public ListDiffer(@NonNull ResultCallback8 callback,
                      @NonNull ExecutorConfig<T> config) {
        updateCallback = callback;
        this.config = config;
        if (config.getCallbackExecutor() != null) {
            backgroundExecutor = config.getCallbackExecutor();
        } else {
            backgroundExecutor = MAIN_THREAD_EXECUTOR;
        }
    }

    public static final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();

    private static class MainThreadExecutor implements Executor {
        /**
         * Posting to the main looper runs every command on the UI thread, whatever thread calls
         * execute.
         */
        public final Handler mHandler = new Handler(Looper.getMainLooper());

        public MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            mHandler.post(command);
        }
    }

    /**
     * 通知Listener数据集已变化，然后执行commitCallback
     */
    private void dispatchListeners(
            @NonNull List<T> previousList,
            @Nullable Runnable commitCallback) {
        // Listeners read readOnlyList, so every caller updates it before dispatching.
        // commitCallback runs only after all listeners.
        for (CurrentListListener<T> listener : mListeners) {
            listener.onCurrentListChanged(previousList, readOnlyList);
        }
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    /**
     * @see #submitList(List, Runnable)
     * @param newList The new list to be displayed.
     */
    public void submitList(@Nullable final List<T> newList){
        submitList(newList, null);
    }

    /**
     * Pass a new List to the ListDiffer.
     * <p>
     * The List passed in becomes the new "current" list, and <b>must not</b> be mutated.
     * <p>
     * If a list is already being displayed, a diff will be computed on a background thread.
     *
     * @param newList The new list to be displayed.
     * @param commitCallback Optional runnable that is executed when the List is committed, if
     *                       it is committed.
     */
    public void submitList(@Nullable final List<T> newList,
                           @Nullable final Runnable commitCallback) {
        // incrementing generation means any currently-running diffs are discarded when they finish
        final int runGeneration = ++maxScheduledGeneration;

        //如果相等，就不更新
        if (newList == mList) {
            // nothing to do (Note - still had to inc generation, since may have ongoing work)
            if (commitCallback != null) {
                commitCallback.run();
            }
            return;
        }

        // Captured before any branch replaces readOnlyList, so listeners receive the list that was
        // shown before.
        final List<T> previousList = readOnlyList;

        // fast simple remove all
        if (newList == null) {
            //noinspection ConstantConditions
            int countRemoved = mList.size();
            // Getting here with newList null means mList is not null, because equal references
            // returned above.
            mList = null;
            readOnlyList = Collections.emptyList();
            // notify last, after list is updated
            updateCallback.onStart(0, countRemoved);
            dispatchListeners(previousList, commitCallback);
            return;
        }

        // fast simple first insert
        if (mList == null) {
            mList = newList;
            // This is a read-only view, not a copy, so later changes by the caller would show
            // through. This is why the list must not be mutated.
            readOnlyList = Collections.unmodifiableList(newList);
            // notify last, after list is updated
            updateCallback.onFailure(0, newList.size());
            dispatchListeners(previousList, commitCallback);
            return;
        }

        //已有数据，在后台计算差异
        final List<T> oldList = mList;
        // Lists are compared by reference above, so a new list with equal contents still goes
        // through a background diff.
        config.getBackgroundExecutor().execute(new TaskRunnable2(this,oldList,newList,runGeneration,commitCallback));
    }

    /**
     * 得到当前的数据集
     *
     * Get the current List.
     * <p>
     * It is not safe to mutate the returned List, or any Lists derived from it.
     *
     * @return The current List.
     */
    @NonNull
    public List<T> getCurrentList() {
        // Never null: an empty list before the first submit and after a null submit.
        return readOnlyList;
    }

    /**
     * Add a CurrentListListener to receive updates when the current List changes.
     * 添加对本集合变化的监听，listener可以收到变化前和变化后的数据集合
     * @param listener Listener to receive updates.
     *
     * @see #removeListener(ListDiffer.CurrentListListener)
     */
    public void addListener(@NonNull CurrentListListener<T> listener) {
        mListeners.add(listener);
    }

    /**
     * Remove a previously registered CurrentListListener.
     *
     * @param listener Previously registered listener.
     * @see #addListener(ListDiffer.CurrentListListener)
     */
    public void removeListener(@NonNull CurrentListListener<T> listener) {
        mListeners.remove(listener);
    }

    //后台线程完成计算后，提交新的数据集
    public void commitList(@NonNull List<T> newList,
                           @NonNull DiffHelper.ResultCalculator result,
                           @Nullable Runnable commitCallback){

        final List<T> previousList = readOnlyList;
        // Both fields change before the diff is dispatched, so callbacks that call getCurrentList
        // already see newList.
        mList = newList;
        // notify last, after list is updated
        readOnlyList = Collections.unmodifiableList(newList);
        result.dispatchUpdatesTo(updateCallback);

        dispatchListeners(previousList, commitCallback);
    }
}

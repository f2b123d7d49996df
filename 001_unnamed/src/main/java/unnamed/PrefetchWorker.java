/*
 * Spreads RecyclerView item prefetching over the time left in a frame, for a group of registered
 * lists. setScrollDelta records a list's scroll delta in its PrefetchRegistry and, at most once
 * per pass, posts this runnable. run then finds the latest drawing time among the visible lists
 * and calls flushPrefetch with a deadline one frame interval later. flushPrefetch collects
 * candidate positions into reusable PrefetchTask objects, sorts them, and then creates and hands
 * back view holders, going one level into nested lists. prefetchStartNanos is the shared flag that
 * stops duplicate posts until run resets it.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

/**
 * 预取管理器
 */
public final class PrefetchWorker implements Runnable {
    public static final ThreadLocal<PrefetchWorker> currentPrefetcher = new ThreadLocal<>();
    public ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * Pool of task objects reused across passes. It only grows, and tasks not used by the current
     * pass are left cleared with a null view.
     */
    public ArrayList<PrefetchTask> prefetchTasks = new ArrayList<>();
    public static Comparator<PrefetchTask> orderComparator = new ScoreComparator();
    /**
     * Added to the latest frame start in run to form the deadline for tasks that are not
     * immediate.
     */
    public long frameIntervalNanos;
    /**
     * Non-zero while a run is posted and still pending. setScrollDelta checks it to avoid posting
     * twice, and run resets it in its finally block.
     */
    public long prefetchStartNanos;

    /**
     * 收集所有预取任务
     */
    private void collectPrefetchTasks() {
        // Works in two passes over the lists. The first refreshes each visible list's registry and
        // totals its positions, so the pool is sized once. The second fills the tasks.
        int scrollListSize = this.recyclerViews.size();
        int totalTaskCount = 0;
        PrefetchRegistry prefetchRegistry;

        for (int taskIndex = 0; taskIndex < scrollListSize; ++taskIndex) {
            RecyclerView prefetchRecyclerView = this.recyclerViews.get(taskIndex);
            // View 此刻可见
            if (prefetchRecyclerView.getWindowVisibility() == View.VISIBLE) {
                prefetchRegistry = prefetchRecyclerView.mPrefetchRegistry;
                prefetchRegistry.collectPrefetchPositions(prefetchRecyclerView, false);
                totalTaskCount += prefetchRecyclerView.mPrefetchRegistry.mCount;
            }
        }

        this.prefetchTasks.ensureCapacity(totalTaskCount);
        int taskInsertIndex = 0;

        for (int viewIndex = 0; viewIndex < scrollListSize; ++viewIndex) {
            RecyclerView recyclerView = this.recyclerViews.get(viewIndex);
            if (recyclerView.getWindowVisibility() == View.VISIBLE) {
                prefetchRegistry = recyclerView.mPrefetchRegistry;
                // Manhattan length of the last scroll delta; for example, dx = -30 and dy = 50
                // give 80.
                int scrollDistance = Math.abs(prefetchRegistry.dx) + Math.abs(prefetchRegistry.dy);

                // prefetchPositions holds pairs: an even slot is the position and the next slot
                // its pixel distance, so mCount entries span mCount * 2 slots.
                for (int registryPosition = 0; registryPosition < prefetchRegistry.mCount * 2; registryPosition += 2) {
                    PrefetchTask prefetchTask;
                    // 使用 prefetchTasks 中的 Task
                    if (taskInsertIndex >= this.prefetchTasks.size()) {
                        prefetchTask = new PrefetchTask();
                        this.prefetchTasks.add(prefetchTask);
                    } else {
                        prefetchTask = this.prefetchTasks.get(taskInsertIndex);
                    }

                    int prefetchPixelDistance = prefetchRegistry.prefetchPositions[registryPosition + 1];
                    // A position whose pixel distance is within the scroll distance is immediate
                    // and later gets no deadline. With scrollDistance 80, a distance of 60 is
                    // immediate and 120 is not.
                    prefetchTask.immediate = prefetchPixelDistance <= scrollDistance;
                    prefetchTask.scrollDistance = scrollDistance;
                    prefetchTask.pixelDistance = prefetchPixelDistance;
                    prefetchTask.view = recyclerView;
                    prefetchTask.position = prefetchRegistry.prefetchPositions[registryPosition];
                    ++taskInsertIndex;
                }
            }
        }

        // Sorts the whole pool with orderComparator, including leftover cleared tasks.
        // runPrefetchTasks stops at the first task with a null view, so the result depends on
        // where the comparator places those tasks.
        Collections.sort(this.prefetchTasks, orderComparator);
    }

    /**
     * 运行所有 RecyclerView 预取任务
     *
     * @param nextFrameTimeNanos 下一个帧时间
     */
    private void runPrefetchTasks(long nextFrameTimeNanos) {
        for (int taskIndex = 0; taskIndex < this.prefetchTasks.size(); ++taskIndex) {
            PrefetchTask prefetchTask = this.prefetchTasks.get(taskIndex);
            if (prefetchTask.view == null) {
                break;
            }

            this.prefetchTask(prefetchTask, nextFrameTimeNanos);
            // Each task is cleared right after it runs, so the pool starts the next pass empty.
            prefetchTask.clear();
        }

    }

    public void setScrollDelta(RecyclerView recyclerView, int dx, int dy) {
        // Only the first call while the view is attached posts a pass. Later calls before run only
        // update the delta, which the next collection then reads.
        if (recyclerView.isAttachedToWindow() && this.prefetchStartNanos == 0L) {
            this.prefetchStartNanos = recyclerView.getNanoTime();
            recyclerView.post(this);
        }

        recyclerView.mPrefetchRegistry.setDelta(dx, dy);
    }

    public void registerView(RecyclerView recyclerView) {
        this.recyclerViews.add(recyclerView);
    }

    public void unregisterView(RecyclerView recyclerView) {
        this.recyclerViews.remove(recyclerView);
    }

    @Override
    public void run() {
        try {
            Trace.beginSection("RV Prefetch");
            if (this.recyclerViews.isEmpty()) {
                return;
            }

            // Drawing times are in milliseconds, and the latest one among the visible lists marks
            // the current frame start. If no list is visible, the value stays 0 and the pass is
            // skipped.
            long latestFrameStartTime = 0L;
            int windowVisibleCount = this.recyclerViews.size();

            for (int viewIndex = 0; viewIndex < windowVisibleCount; ++viewIndex) {
                RecyclerView recyclerView = (RecyclerView) this.recyclerViews.get(viewIndex);
                if (recyclerView.getWindowVisibility() == View.VISIBLE) {
                    latestFrameStartTime = Math.max(recyclerView.getDrawingTime(), latestFrameStartTime);
                }
            }

            if (latestFrameStartTime == 0L) {
                return;
            }

            // Converted to nanoseconds to match frameIntervalNanos. For example, 1000 ms plus an
            // interval of 16,666,666 ns gives a deadline of 1,016,666,666 ns.
            long latestFrameStartNanos = TimeUnit.MILLISECONDS.toNanos(latestFrameStartTime);
            this.flushPrefetch(latestFrameStartNanos + this.frameIntervalNanos);
        } finally {
            // Reset even on the early returns, so the next setScrollDelta can post again.
            this.prefetchStartNanos = 0L;
            Trace.endSection();
        }

    }


    /**
     * 帧刷新期间，收集并预取数据
     *
     * @param deadlineNanos 预取耗时统计上限
     */
    public void flushPrefetch(long deadlineNanos) {
        // Collection must come first, because runPrefetchTasks only reads the sorted pool that it
        // fills.
        this.collectPrefetchTasks();
        this.runPrefetchTasks(deadlineNanos);
    }

    /**
     * Walks the indices below mChildHelper.hu() and looks up each holder from mChildHelper.Nd. It
     * returns true only when a holder at the given position is not invalid; invalid holders at
     * that position do not count.
     */
    public static boolean isPositionAttached(RecyclerView recyclerView, int position) {

        int childCount = recyclerView.mChildHelper.hu();

        for (int childIndex = 0; childIndex < childCount; ++childIndex) {

            View childView = recyclerView.mChildHelper.Nd(childIndex);
            RecyclerView.ViewHolder viewHolder = RecyclerView.getChildViewHolderInt(childView);
            if (viewHolder.mPosition == position && !viewHolder.isInvalid()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when the position is already attached. Otherwise it asks the recycler for a
     * holder within the deadline and passes any result straight back to the recycler through zc or
     * f, depending on whether the holder is bound and valid.
     */
    private RecyclerView.ViewHolder prefetchViewHolder(RecyclerView recyclerView, int position, long deadlineNanos) {
        // 已显示在 RecyclerView 中的位置无需预取
        if (isPositionAttached(recyclerView, position)) {
            return null;
        }

        RecyclerView.Recycler recycler = recyclerView.mRecycler;

        RecyclerView.ViewHolder viewHolder;
        try {
            // onEnterLayoutOrScroll is paired with onExitLayoutOrScroll in the finally block, so
            // the exit call runs even if the lookup throws.
            recyclerView.onEnterLayoutOrScroll();
            // Obtain the view
            viewHolder = recycler.tryGetViewHolderForPositionByDeadline(position, false, deadlineNanos);
            // 交还给 recycler 以便复用
            if (viewHolder != null) {
                if (viewHolder.isBound() && !viewHolder.isInvalid()) {
                    recycler.zc(viewHolder.itemView);
                } else {
                    recycler.f(viewHolder, false);
                }
            }
        } finally {
            recyclerView.onExitLayoutOrScroll(false);
        }

        // Null either when the position was attached or when the recycler returned nothing.
        return viewHolder;
    }

    /**
     * 预取嵌套 RecyclerView 的初始位置
     *
     * @param recyclerView
     * @param deadlineNanos
     */
    private void prefetchNested(@Nullable RecyclerView recyclerView, long deadlineNanos) {
        if (recyclerView == null) {
            return;
        }

        // If the nested list's data changed after layout and mChildHelper.hu() is non-zero, its
        // views are removed and recycled before new positions are collected.
        if (recyclerView.mDataSetHasChangedAfterLayout && recyclerView.mChildHelper.hu() != 0) {
            recyclerView.removeAndRecycleViews();
        }

        PrefetchRegistry prefetchRegistry = recyclerView.mPrefetchRegistry;
        // prefetchPositions 里面是 Nested RecyclerView 的 position 数据
        prefetchRegistry.collectPrefetchPositions(recyclerView, true);

        if (prefetchRegistry.mCount != 0) {
            try {
                Trace.beginSection("RV Nested Prefetch");
                // The nested list's state is prepared from its adapter before any holder is
                // requested.
                recyclerView.mState.prepareForNestedPrefetch(recyclerView.mAdapter);

                // Only the even position slots are read; pixel distances play no part in nested
                // prefetch, and each holder is requested with the caller's deadline.
                for (int i = 0; i < prefetchRegistry.mCount * 2; i += 2) {
                    // 预取 recyclerView 状态并保存在其缓存池尝试重用
                    prefetchViewHolder(recyclerView, prefetchRegistry.prefetchPositions[i], deadlineNanos);
                }
            } finally {
                Trace.endSection();
            }
        }

    }

    private void prefetchTask(PrefetchTask task, long nextFrameTimeNanos) {
        // Immediate tasks get Long.MAX_VALUE, so no frame deadline applies to them; the others
        // must fit before the next frame.
        long deadlineNanos = task.immediate ? Long.MAX_VALUE : nextFrameTimeNanos;

        RecyclerView.ViewHolder viewHolder = this.prefetchViewHolder(task.view, task.position, deadlineNanos);
        // Nested prefetch needs a holder that exists, holds a nested list reference, and is bound
        // and valid. The nested call uses the frame deadline even for immediate tasks.
        if (viewHolder != null && viewHolder.mNestedRecyclerView != null && viewHolder.isBound()
                && !viewHolder.isInvalid()) {
            // prefetchNested
            this.prefetchNested(viewHolder.mNestedRecyclerView.get(), nextFrameTimeNanos);
        }
    }

    /**
     * Mutable record for one pending prefetch, reused across passes; clear returns it to the empty
     * state with a null view.
     */
    static class PrefetchTask {

        /**
         * 立即预取，不受帧截止时间限制
         */
        public boolean immediate;
        /**
         * 滑动距离
         */
        public int scrollDistance;
        /**
         * RecyclerView 预取像素距离
         */
        public int pixelDistance;
        /**
         * 预取任务所在 RecyclerView
         */
        public RecyclerView view;
        /**
         * RecyclerView 预取 position
         */
        public int position;

        public PrefetchTask() {
        }

        public void clear() {
            this.immediate = false;
            this.scrollDistance = 0;
            this.pixelDistance = 0;
            this.view = null;
            this.position = 0;
        }
    }

    /**
     * Stores the latest scroll delta for one list and gathers positions from its layout manager as
     * flat position/distance pairs.
     */
    public static class PrefetchRegistry implements RecyclerView.LayoutManager.LayoutPrefetchRegistry {
        public int dx;
        public int dy;
        public int[] prefetchPositions;
        public int mCount;

        public void setDelta(int dxDelta, int dyDelta) {
            this.dx = dxDelta;
            this.dy = dyDelta;
        }

        /**
         * Checks only the position slots of the first mCount pairs; stale slots beyond them are
         * ignored.
         */
        public boolean containsPosition(int position) {
            if (this.prefetchPositions != null) {
                int registryPositionSize = this.mCount * 2;

                for (int i = 0; i < registryPositionSize; i += 2) {
                    if (this.prefetchPositions[i] == position) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * 收集预取位置
         *
         * @param recyclerView {@link RecyclerView}
         * @param nested       是否为嵌套预取
         */
        public void collectPrefetchPositions(RecyclerView recyclerView, boolean nested) {
            // The count is reset and the slots are filled with -1, so no pair from an earlier pass
            // is read.
            mCount = 0;
            if (prefetchPositions != null) {
                Arrays.fill(prefetchPositions, -1);
            }

            RecyclerView.LayoutManager layout = recyclerView.mLayout;
            if (recyclerView.mAdapter != null && layout != null && layout.Xv()) {
                // Nested collection asks for initial positions across the adapter's whole item
                // count. Normal collection asks for positions next to the viewport using dx and
                // dy, and is skipped while adapter updates are pending.
                if (nested) {
                    if (!recyclerView.mAdapterHelper.Wt()) {
                        layout.collectInitialPrefetchPositions(recyclerView.mAdapter.getItemCount(), this);
                    }
                } else if (!recyclerView.hasPendingAdapterUpdates()) {
                    // 收集预取任务
                    layout.collectAdjacentPrefetchPositions(dx, dy, recyclerView.mState, this);
                }

                // Only when this pass found more positions than layout.job are job and kob updated
                // and mRecycler.Fw() called.
                if (this.mCount > layout.job) {
                    layout.job = this.mCount;
                    layout.kob = nested;
                    recyclerView.mRecycler.Fw();
                }
            }
        }

        public void clearPositions() {
            if (prefetchPositions != null) {
                Arrays.fill(prefetchPositions, -1);
            }

            mCount = 0;
        }

        @Override
        public void addPosition(int layoutPosition, int pixelDistance) {
            // Negative positions or distances are rejected before any storage changes.
            if (layoutPosition < 0) {
                throw new IllegalArgumentException("Layout positions must be non-negative");
            } else if (pixelDistance < 0) {
                throw new IllegalArgumentException("Pixel distance must be non-negative");
            } else {
                // The array starts at 4 slots, which is two pairs, and grows to twice
                // storagePosition when full. With 2 pairs stored, storagePosition is 4 and the
                // array grows to 8; with 4 pairs it grows to 16.
                int storagePosition = this.mCount * 2;
                if (this.prefetchPositions == null) {
                    this.prefetchPositions = new int[4];
                    Arrays.fill(this.prefetchPositions, -1);
                } else if (storagePosition >= this.prefetchPositions.length) {
                    int[] oldPrefetchPositions = this.prefetchPositions;
                    this.prefetchPositions = new int[storagePosition * 2];
                    System.arraycopy(oldPrefetchPositions, 0, this.prefetchPositions, 0, oldPrefetchPositions.length);
                }

                this.prefetchPositions[storagePosition] = layoutPosition;
                this.prefetchPositions[storagePosition + 1] = pixelDistance;
                ++this.mCount;
            }
        }
    }

}

/*
 * Answers list-diff queries for a TaskRunnable2, treating its sourceList as the old list and its
 * resultList as the new one, indexed by the positions passed in. Pairs where both items are
 * non-null go to the converter held by the runnable's owner, cast to Converters.ItemCallback.
 * Pairs that involve null are decided here. The converter is fetched again on every call rather
 * than cached.
 */
package unnamed;

import androidx.annotation.Nullable;

public class DiffCallback extends Converters.Callback {

    /**
     * Both lists are read live on each call, so sizes and items always reflect their current
     * contents.
     */
    public final TaskRunnable2 taskRunnable;

    public DiffCallback(TaskRunnable2 taskRunnable) {
        this.taskRunnable = taskRunnable;
    }

    @Override
    public int getOldListSize() {
        return taskRunnable.sourceList.size();
    }

    @Override
    public int getNewListSize() {
        return taskRunnable.resultList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldData = taskRunnable.sourceList.get(oldItemPosition);
        Object newData = taskRunnable.resultList.get(newItemPosition);
        // Null may only match null. A null paired with a non-null item is not the same item.
        if (oldData != null && newData != null) {
            return ((Converters.ItemCallback) taskRunnable.owner.converterHolder.getConverter()).areItemsTheSame(oldData, newData);
        } else {
            if (oldData == null && newData == null) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldData = taskRunnable.sourceList.get(oldItemPosition);
        Object newData = taskRunnable.resultList.get(newItemPosition);
        if (oldData != null && newData != null) {
            return ((Converters.ItemCallback) taskRunnable.owner.converterHolder.getConverter()).areContentsTheSame(oldData, newData);
        } else {
            // Same rule as item identity: two nulls match, and a single null does not.
            return oldData == null && newData == null;
        }
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Object oldData = taskRunnable.sourceList.get(oldItemPosition);
        Object newData = taskRunnable.resultList.get(newItemPosition);
        if (oldData != null && newData != null) {
            return ((Converters.ItemCallback) taskRunnable.owner.converterHolder.getConverter()).getChangePayload(oldData, newData);
        } else {
            // A null on either side throws. The checks above report a both-null pair as unchanged
            // and a mixed pair as different items.
            throw new AssertionError();
        }
    }
}

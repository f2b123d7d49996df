package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A common base class for gesture listeners that handle selection logic.
 *
 * <p>This class handles the logic for translating various MotionEvents into discrete selection
 * commands. These commands are then forwarded to the {@link ItemSelectionTracker}.
 */

public abstract class GestureSelectionHelper<K> extends GestureDetector.SimpleOnGestureListener {

    public final ItemSelectionTracker<K> selectionTracker;
    public final ScopedPositionProvider<K> keyProvider;
    public final SelectionModel<K> callback;

    public GestureSelectionHelper(
            @NonNull ItemSelectionTracker<K> selectionTracker,
            @NonNull ScopedPositionProvider<K> keyProvider,
            @NonNull SelectionModel<K> callbacks) {

        // Null collaborators are rejected when the helper is built rather than on the first
        // gesture.
        Preconditions3.checkArgument(selectionTracker != null);
        Preconditions3.checkArgument(keyProvider != null);
        Preconditions3.checkArgument(callbacks != null);

        this.selectionTracker = selectionTracker;
        this.keyProvider = keyProvider;
        this.callback = callbacks;
    }


    /**
     * 选择逻辑
     *
     * <p>Prior to calling this method callers must ensure that {@code item} represent a selectable
     * item.
     *
     * @param item selectable item details.
     */
    public final void selectItem(@NonNull TouchTargetResolver.ItemDetails<K> item) {
        // Extending a range needs matchesScope(0); failing that is a state error, while bad items
        // are argument errors.
        Preconditions3.checkState(keyProvider.matchesScope(0));
        // Position -1 marks an item with no adapter position, and such items are rejected.
        Preconditions3.checkArgument(isValidPosition(item));
        Preconditions3.checkArgument(hasKey(item));

        //扩展选择范围到该位置
        selectionTracker.extendRange(item.getPosition());
        //添加监听回调
        callback.addListener(item);
    }

    public final boolean clearAndNotify(
            @NonNull TouchTargetResolver.ItemDetails<K> item) {
        Preconditions3.checkArgument(item != null);
        // Only a key is required here; unlike the select methods, the position is not checked.
        Preconditions3.checkArgument(hasKey(item));
        selectionTracker.clearSelection();
        //添加监听接口
        callback.addListener(item);
        return true;
    }

    /**
     * @return true when the event should extend an existing selection.
     */
    public final boolean shouldExtendSelection(@NonNull MotionEvent e) {
        // All three must hold: Shift is pressed, a selection already exists, and matchesScope(0)
        // is true.
        return MotionEventUtils.isShiftPressed(e) && selectionTracker.hasSelection() && keyProvider.matchesScope(0);
    }

    /**
     * 选中条目
     *
     * <p>If exactly one item is selected afterwards, the callback is notified; otherwise focus is
     * cleared.
     *
     * @param item selectable item details.
     * @return always true.
     */
    public final boolean selectAndAnchor(@NonNull TouchTargetResolver.ItemDetails<K> item) {
        Preconditions3.checkArgument(item != null);
        Preconditions3.checkArgument(isValidPosition(item));
        Preconditions3.checkArgument(hasKey(item));
        //选中成功时以该位置为锚点
        if (selectionTracker.select(item.getKey())) {
            // The anchor moves only when select reports a change, so an item that is already
            // selected keeps the old anchor.
            selectionTracker.anchorRange(item.getPosition());
        }
        //如果只选中了一个
        if (selectionTracker.getSelection().size() == 1) {
            //添加监听回调
            callback.addListener(item);
        } else {
            //否则去掉焦点
            callback.clearFocus();
        }
        // Returns true even when select changed nothing.
        return true;
    }

    public boolean shouldSelectOnTap(
            @NonNull MotionEvent e,
            @NonNull TouchTargetResolver.ItemDetails<K> item) {
        // A tap selects only without Ctrl, when the item did not consume the tap itself, and when
        // it is not already selected.
        return !MotionEventUtils.isCtrlPressed(e) && !item.onSingleTap(e) && !selectionTracker.isSelected(item.getKey());
    }


    public static boolean isValidPosition(@Nullable TouchTargetResolver.ItemDetails<?> item) {
        // Null details and position -1 both count as invalid.
        return item != null && item.getPosition() != -1;
    }

    public static boolean hasKey(@Nullable TouchTargetResolver.ItemDetails<?> item) {
        return item != null && item.getKey() != null;
    }

}

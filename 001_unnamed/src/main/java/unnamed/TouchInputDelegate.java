package unnamed;

import androidx.annotation.NonNull;
import android.view.MotionEvent;

/**
 * Class which coordinates the various event listeners needed to handle touch interactions.
 *
 * @param <K> Type used to identify items in a selection.
 */
public final class TouchInputDelegate<K> extends GestureSelectionHelper<K> {

    public static final String TAG = "TouchInputDelegate";

    public static final boolean DEBUG = false;
    /** Resolves touch events into individual items. */
    public final TouchTargetResolver<K> itemHitDetector;

    /** Consulted before a long press changes an item's selection state. */
    public final SelectionTracker.Observer<K> selectionTracker2;

    /** Run after a long press has selected an item. */
    public final Runnable selectionStartRunner;

    /** Handles single taps while nothing is selected. */
    public final TouchEventListener<K> singleTapHandler;

    /** Controls Drag mode */
    public final DragHandler dragHandler;

    public final Runnable gestureEndRunner;

    /**
     * @param selectionTracker Selection being operated on.
     * @param selectionTracker2 Passed on to the superclass.
     * @param itemDetails Resolves touch events into individual items.
     * @param selectionTracker3 Consulted before a long press changes an item's selection state.
     * @param selectionStartRunner Run after a long press has selected an item.
     * @param dragHandler Controls Drag mode
     * @param singleTapHandler Handles single taps while nothing is selected.
     * @param selectionChangeRunner Passed on to the superclass.
     * @param gestureEndRunner Called when a long press has been handled.
     */
    public TouchInputDelegate(
        @NonNull SelectionTracker<K> selectionTracker,
        @NonNull ScopedPositionProvider<K> selectionTracker2,
        @NonNull TouchTargetResolver<K> itemDetails,
        @NonNull SelectionTracker.Observer<K> selectionTracker3,
        @NonNull Runnable selectionStartRunner,
        @NonNull DragHandler dragHandler,
        @NonNull TouchEventListener<K> singleTapHandler,
        @NonNull SelectionModel<K> selectionChangeRunner,
        @NonNull Runnable gestureEndRunner
    ) {

        super(
            selectionTracker, selectionTracker2, selectionChangeRunner
        );

        // The superclass takes the tracker, position provider and model; these checks cover only
        // the fields kept here.
        Preconditions.checkArgument(itemDetails != null);
        Preconditions.checkArgument(selectionTracker3 != null);
        Preconditions.checkArgument(selectionStartRunner != null);
        Preconditions.checkArgument(singleTapHandler != null);
        Preconditions.checkArgument(dragHandler != null);
        Preconditions.checkArgument(gestureEndRunner != null);

        this.itemHitDetector = itemDetails;
        this.selectionTracker2 = selectionTracker3;
        this.selectionStartRunner = selectionStartRunner;
        this.singleTapHandler = singleTapHandler;
        this.dragHandler = dragHandler;
        this.gestureEndRunner = gestureEndRunner;
    }


    @Override
    public void onLongPress(@NonNull MotionEvent e) {
        // Presses outside any keyed target are ignored and leave the selection unchanged.
        if (!itemHitDetector.isOnTargetWithKey(e)) {
            return;
        }

        TouchTargetResolver.Target<K> item = itemHitDetector.findTarget(e);
        if (item == null) {
            return;
        }

        // Starts true so gestureEndRunner also runs after the drag branch; only a selectTarget
        // call that returns false skips it.
        boolean contextClicked = true;

        if (hasKey(e)) {
            selectItem(item);
            contextClicked = true;
        } else if (selectionTracker.isSelected(item.getKey()) || !selectionTracker2.canSetStateForKey(item.getKey(), true)) {
            // A selected item, or one whose state may not change, hands the press over to drag handling.
            dragHandler.startDrag(e);
        } else {
            // selectionStartRunner runs only when the item was selected and the tracker allows
            // more than one selected item.
            contextClicked = selectTarget(item);
            if (contextClicked && selectionTracker2.canSelectMultiple()) {
                selectionStartRunner.run();
            }
        }

        if (contextClicked) {
            gestureEndRunner.run();
        }
    }

    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {

        // A tap outside any keyed target clears the selection but still reports the event as
        // unhandled.
        if (!itemHitDetector.isOnTargetWithKey(e)) {
            // Tapping outside any item clears the selection
            selectionTracker.clearSelection();
            return false;
        }

        TouchTargetResolver.Target<K> target = itemHitDetector.findTarget(e);
        // A null target returns false without clearing the selection, unlike the case above.
        if (target == null) {
            return false;
        }

        if (selectionTracker.hasSelection()) {

            // In selection mode a tap extends the selection, deselects a selected item
            // or selects an unselected one.
            if (hasKey(e)) {
                selectItem(target);
            } else if (selectionTracker.isSelected(target.getKey())) {
                selectionTracker.deselect(target.getKey());
            } else {
                selectTarget(target);
            }
            // In selection mode the tap is always consumed, whichever of the three branches ran.
            return true;
        } else {
            // With nothing selected, the target's own onSingleTap decides whether the tap selects;
            // otherwise the result comes from singleTapHandler.
            if (target.onSingleTap(e)){
                return selectTarget(target);
            }else {
                return singleTapHandler.dispatchTouch(target, e);
            }
        }
    }
}

/*
 * Tears down a TopButtonPopup when its dialog is dismissed. It first cancels and drops the popup's
 * Handler, then dismisses the popup. For each scroll container the popup holds (ScrollView,
 * NestedScrollView, ListView, GridView, RecyclerView), it detaches the listeners and clears the
 * reference. Finally it nulls the current view, activity and callback. All popup state is reached
 * through TopButtonPopup's static accessors, and each null check lets the teardown run even when
 * only some containers were set.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class SheetDismissListener implements DialogHost.DialogCallbacks {
    public SheetDismissListener(final TopButtonPopup topButtonPopup) {
        this.owner = topButtonPopup;
    }

    @Override
    public void onDismiss() {
        if (TopButtonPopup.getHandler(this.owner) != null) {
            // A null token cancels every pending runnable and message on this handler, so no
            // delayed work posted by the popup runs after teardown.
            TopButtonPopup.getHandler(this.owner).removeCallbacksAndMessages(null);
            TopButtonPopup.setHandler(this.owner, (Handler) null);
        }
        this.owner.dismiss();
        if (TopButtonPopup.getScrollView(this.owner) != null) {
            TopButtonPopup.getScrollView(this.owner).setOnTouchListener(null);
            TopButtonPopup.setScrollView(this.owner, (ScrollView) null);
        }
        if (TopButtonPopup.getNestedScrollView(this.owner) != null) {
            TopButtonPopup.getNestedScrollView(this.owner).setOnTouchListener(null);
            TopButtonPopup.setNestedScrollView(this.owner, (NestedScrollView)null);
        }
        if (TopButtonPopup.getListView(this.owner) != null) {
            // List-style views have both their scroll and touch listeners cleared, while the two
            // scroll views only have their touch listener cleared.
            TopButtonPopup.getListView(this.owner).setOnScrollListener(null);
            TopButtonPopup.getListView(this.owner).setOnTouchListener(null);
            TopButtonPopup.setListView(this.owner, (ListView) null);
        }
        if (TopButtonPopup.getGridView(this.owner) != null) {
            TopButtonPopup.getGridView(this.owner).setOnScrollListener(null);
            TopButtonPopup.getGridView(this.owner).setOnTouchListener(null);
            TopButtonPopup.setGridView(this.owner, (GridView) null);
        }
        if (TopButtonPopup.getRecyclerView(this.owner) != null) {
            // RecyclerView keeps a list of scroll listeners, so the popup's own listener instance
            // is removed by identity. The getter must return the same instance that was added, or
            // nothing is removed.
            TopButtonPopup.getRecyclerView(this.owner).removeOnScrollListener(TopButtonPopup.getRecyclerScrollListener(this.owner));
            TopButtonPopup.setRecyclerView(this.owner, (RecyclerView)null);
        }
        // After these lines, the popup holds no view, activity or callback, even though this
        // listener still references the popup.
        TopButtonPopup.setCurrentView(this.owner, (View) null);
        TopButtonPopup.setActivity(this.owner, (Activity) null);
        TopButtonPopup.setCallback(this.owner, (TopButtonPopup.Callback) null);
    }

    public final TopButtonPopup owner;
}

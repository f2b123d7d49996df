/*
 * Dismiss callback that tears down a TopButtonPopup through the popup's static accessors. It stops
 * the popup's Handler and dismisses the popup. It then removes the touch and scroll listeners from
 * each scroll container the popup holds and clears every reference the popup keeps.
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

public class DismissCleaner implements DialogCallbacks.CloseListener {
    public final TopButtonPopup popup;

    public DismissCleaner(TopButtonPopup topButtonPopup) {
        popup = topButtonPopup;
    }

    @Override
    public void onDismiss() {
        // Passing null to removeCallbacksAndMessages removes every pending callback and message,
        // so no queued runnable acts on the popup once it is dismissed.
        if (TopButtonPopup.getHandler(popup) != null) {
            TopButtonPopup.getHandler(popup).removeCallbacksAndMessages(null);
            TopButtonPopup.setHandler(popup, (Handler) null);
        }
        popup.dismiss();
        // Each container is null-checked because the popup may hold any of them or none; a
        // reference is nulled only after its listeners are removed.
        if (TopButtonPopup.getScrollView(popup) != null) {
            TopButtonPopup.getScrollView(popup).setOnTouchListener(null);
            TopButtonPopup.setScrollView(popup, (ScrollView) null);
        }
        if (TopButtonPopup.getNestedScrollView(popup) != null) {
            TopButtonPopup.getNestedScrollView(popup).setOnTouchListener(null);
            TopButtonPopup.setNestedScrollView(popup, (NestedScrollView) null);
        }
        if (TopButtonPopup.getListView(popup) != null) {
            TopButtonPopup.getListView(popup).setOnScrollListener(null);
            TopButtonPopup.getListView(popup).setOnTouchListener(null);
            TopButtonPopup.setListView(popup, (ListView) null);
        }
        if (TopButtonPopup.getGridView(popup) != null) {
            TopButtonPopup.getGridView(popup).setOnScrollListener(null);
            TopButtonPopup.getGridView(popup).setOnTouchListener(null);
            TopButtonPopup.setGridView(popup, (GridView) null);
        }
        // RecyclerView needs the exact listener instance to remove it, so that instance is fetched
        // from the popup before the reference is cleared.
        if (TopButtonPopup.getRecyclerView(popup) != null) {
            TopButtonPopup.getRecyclerView(popup).removeOnScrollListener(TopButtonPopup.getRecyclerScrollListener(popup));
            TopButtonPopup.setRecyclerView(popup, (RecyclerView) null);
        }
        // Clearing these leaves the popup holding no view, activity or scroll callback after
        // dismissal.
        TopButtonPopup.setCurrentView(popup, (View) null);
        TopButtonPopup.setActivity(popup, (Activity) null);
        TopButtonPopup.setCallback(popup, (TopButtonPopup.CanScrollCallback) null);
    }
}

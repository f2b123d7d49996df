/*
 * Drives an AutoPlayController from list scrolling. State changes update the controller's touching
 * flag, show or dismiss its popup and, on idle, ask it to play. Each scroll delta hides the image
 * view unless the list is at its top, where the view is shown only if auto-play is on. The same
 * delta passes the first two and the last attached children to hideFirstOf and hideLastOf.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TopScrollListener extends RecyclerView.OnScrollListener {

    public final AutoPlayPage.AutoPlayController controller;

    public TopScrollListener(AutoPlayPage.AutoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The flag becomes true only in the settling state and false in the idle and dragging
        // states.
        controller.isTouching = newState == RecyclerView.SCROLL_STATE_SETTLING;
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                if (recyclerView != null) {
                    View topView = recyclerView.getChildAt(0);
                    // getChildAt(0) is the first attached child, not necessarily adapter position
                    // 0. A top of 0 means it sits flush with the list edge, so the popup is
                    // dismissed, and otherwise it is shown.
                    if (topView != null && topView.getTop() == 0) {
                        controller.dismissPopup();
                    } else {
                        AutoPlayPage.AutoPlayController.show4(controller);
                    }
                } else {
                    AutoPlayPage.AutoPlayController.show4(controller);
                }
                // Runs on every idle transition, whichever popup branch ran.
                AutoPlayPage.AutoPlayController.playItem(controller, recyclerView, 0);
                break;
            // Any drag or fling hides the popup, so it never stays visible during movement.
            case RecyclerView.SCROLL_STATE_DRAGGING:
                controller.dismissPopup();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                controller.dismissPopup();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Checks the controller's own RecyclerView rather than the parameter.
        // canScrollVertically(-1) is true while content remains above, so the view is hidden
        // whenever the list is off its top.
        if (AutoPlayPage.AutoPlayController.getRecyclerView(controller).canScrollVertically(-1)) {
            if (AutoPlayPage.AutoPlayController.getImageView(controller).getVisibility() == View.VISIBLE) {
                AutoPlayPage.AutoPlayController.getImageView(controller).setVisibility(View.GONE);
            }
        } else {
            if (AutoPlayPage.AutoPlayController.getImageView(controller).getVisibility() == View.GONE
                    && AutoPlayPage.AutoPlayController.isAutoPlay(controller)) {
                AutoPlayPage.AutoPlayController.getImageView(controller).setVisibility(View.VISIBLE);
            }
            Logger5.i("sam22222  滚动到顶部");
        }

        // The cast requires a LinearLayoutManager, or it throws ClassCastException. getChildCount
        // counts only attached children.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();
        if (childCount == 1) {
            View item1 = recyclerView.getChildAt(0);
            AutoPlayPage.AutoPlayController.hideFirstOf(controller, item1);
        } else if (childCount > 1) {
            View item1 = recyclerView.getChildAt(0);
            AutoPlayPage.AutoPlayController.hideFirstOf(controller, item1);
            View item2 = recyclerView.getChildAt(1);
            AutoPlayPage.AutoPlayController.hideFirstOf(controller, item2);
            View lastItem = recyclerView.getChildAt(childCount - 1);
            AutoPlayPage.AutoPlayController.hideLastOf(controller, lastItem);
        }
    }
}

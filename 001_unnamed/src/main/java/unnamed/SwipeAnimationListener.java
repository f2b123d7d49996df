/*
 * Animation listener that, once its animation ends and the flag Ygb is unset, finishes handling of
 * the stored holder through the ItemTouchHelper. A direction of zero or less passes the recycler
 * view and holder to the callback's a; a positive one adds the item view to Enb, sets Xgb and
 * calls the helper's a with this listener and the direction.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 变换监听
 */
public class SwipeAnimationListener extends ItemTouchHelper.and {
    public final ItemTouchHelper touchHelper;
    public final int swipeDirection;
    public final RecyclerView.proposition holder;

    public SwipeAnimationListener(ItemTouchHelper helper, RecyclerView.proposition viewHolder, int animationType,
                           int actionState, float startDx, float startDy, float targetX, float targetY, int swipeDir,
                           RecyclerView.proposition toBeRemoved) {
        super(viewHolder, animationType, actionState, startDx, startDy, targetX, targetY);
        this.touchHelper = helper;
        this.swipeDirection = swipeDir;
        // The holder acted on later is toBeRemoved, kept apart from the viewHolder given to the
        // parent.
        this.holder = toBeRemoved;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if(!Ygb) {
            if(this.swipeDirection <= 0) {
                this.touchHelper.mCallback.a(this.touchHelper.mRecyclerView, this.holder);
            } else {
                this.touchHelper.Enb.add(this.holder.itemView);
                Xgb = true;
                if(this.swipeDirection > 0) {
                    this.touchHelper.a(this, this.swipeDirection);
                }
            }
            // In both branches, if Rnb is this item view, the view goes to ec.
            View itemView = this.holder.itemView;
            if(this.touchHelper.Rnb == itemView) {
                this.touchHelper.ec(itemView);
            }

        }
    }
}

/*
 * Forwards an animator's lifecycle events to a ViewEventListener for one fixed view. Start reports
 * the view as added, cancel reports it as removed, and end reports it as clicked.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class AnimationListenerAdapter extends AnimatorListenerAdapter {
    public final ActionItem actionItem;
    public final ViewEventListener listener;
    public final View view;


    public AnimationListenerAdapter(ActionItem actionItem, ViewEventListener listener, View view) {
        this.actionItem = actionItem;
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator unused) {
        listener.onViewAdded(view);
    }

    @Override
    public void onAnimationCancel(Animator unused) {
        listener.onViewRemoved(view);
    }

    /**
     * Android's Animator.cancel() also calls onAnimationEnd afterwards, so a cancelled animation
     * calls onViewRemoved and then onViewClicked.
     */
    @Override
    public void onAnimationEnd(Animator unused) {
        listener.onViewClicked(view);
    }


}

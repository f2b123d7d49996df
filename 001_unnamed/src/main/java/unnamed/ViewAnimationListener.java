/*
 * Animation callbacks for the owner's view: it is made visible when the animation starts, then at
 * the end restored to full opacity and detached from its animator.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class ViewAnimationListener extends ViewPropertyAnimatorListenerAdapter {
    public final ViewAnimationHost host;

    public ViewAnimationListener(ViewAnimationHost host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(View view) {
        host.owner.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        host.owner.view.setAlpha(1f);
        // Detaching before dropping the animator means later runs of that animator won't call back
        // into this listener.
        host.owner.animator.setListener((ViewPropertyListener)null);
        host.owner.animator = null;
    }
}

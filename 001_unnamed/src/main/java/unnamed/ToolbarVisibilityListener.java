/*
 * Animator listener that shows the wrapper's If view when a visibility animation starts and, only
 * if the animation was not cancelled, sets it to the requested visibility when it ends.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ToolbarWidgetWrapper;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * toolbar显隐监听
 */
public class ToolbarVisibilityListener extends ViewPropertyAnimatorListenerAdapter {
    
    public final ToolbarWidgetWrapper wrapper;
    public final int visibility;
    public boolean cancelled = false;
    
    public ToolbarVisibilityListener(ToolbarWidgetWrapper toolbarWidgetWrapper, int visibility) {
        this.wrapper = toolbarWidgetWrapper;
        this.visibility = visibility;
    }
    
    @Override
    public void onAnimationStart(View view) {
        this.wrapper.If.setVisibility(0);
    }
    
    @Override
    public void onAnimationCancel(View view) {
        this.cancelled = true;
    }
    
    @Override
    public void onAnimationEnd(View view) {
        // A cancelled animation leaves the requested visibility unapplied; since cancelled is
        // never cleared, every later end on this instance is skipped too.
        if (!this.cancelled) {
            this.wrapper.If.setVisibility(this.visibility);
        }
    }
}

/*
 * Animation callbacks for the delegate's lha view. D makes it visible, sends accessibility event
 * 32 (TYPE_WINDOW_STATE_CHANGED) and requests insets on its parent when the parent is a View. z
 * restores full alpha, calls a(null) on the delegate's oha and then drops that reference.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public class AppCompatAnimatorListener extends ViewPropertyAnimatorListenerAdapter {
    public final AppCompatDelegateImpl delegate;

    public AppCompatAnimatorListener(AppCompatDelegateImpl appCompatDelegateImpl) {
        this.delegate = appCompatDelegateImpl;
    }

    @Override
    public void D(View view) {
        this.delegate.lha.setVisibility(0);
        this.delegate.lha.sendAccessibilityEvent(32);
        if (this.delegate.lha.getParent() instanceof View) {
            ViewCompatHelper.requestApplyInsets((View) this.delegate.lha.getParent());
        }
    }

    @Override
    public void z(View view) {
        this.delegate.lha.setAlpha(1.0f);
        this.delegate.oha.a((ViewEventListener) null);
        this.delegate.oha = null;
    }
}

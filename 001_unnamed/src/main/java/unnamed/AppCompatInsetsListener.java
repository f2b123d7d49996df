/*
 * Lets the AppCompat delegate adjust the top system window inset for its status guard before the
 * view applies the insets through ViewCompatHelper.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public class AppCompatInsetsListener implements WindowInsetsListener {

    public final AppCompatDelegateImpl delegate;

    public AppCompatInsetsListener(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        final int top = insets.getSystemWindowInsetTop();
        final int newTop = delegate.updateStatusGuard(top);
        // The insets are rebuilt only when the top changed; left, right and bottom are copied as
        // they were.
        if (top != newTop) {
            insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), newTop,
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }
        // Now apply the insets on our view
        return ViewCompatHelper.onApplyWindowInsets(v, insets);
    }
}

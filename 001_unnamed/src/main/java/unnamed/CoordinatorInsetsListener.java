/*
 * Forwards the window insets applied to a view to the CoordinatorLayout it was built with. It
 * returns whatever that layout's setWindowInsets produces.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CoordinatorInsetsListener implements OnApplyWindowInsetsListener {
    public final CoordinatorLayout this$0;

    public CoordinatorInsetsListener(CoordinatorLayout coordinatorLayout) {
        this.this$0 = coordinatorLayout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return this.this$0.setWindowInsets(insets);
    }
}

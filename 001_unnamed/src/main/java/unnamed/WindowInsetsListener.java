/*
 * Callback that receives a view and its insets and returns the WindowInsetsCompat to use.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}

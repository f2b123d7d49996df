/*
 * Adapts a compat OnApplyWindowInsetsListener to the platform View listener. Each platform
 * WindowInsets is wrapped in WindowInsetsCompat and passed to the wrapped listener, and the compat
 * result is unwrapped back to the platform type for the view.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsAdapter implements View.OnApplyWindowInsetsListener {

    public final OnApplyWindowInsetsListener listener;

    public WindowInsetsAdapter(OnApplyWindowInsetsListener listener) {
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat wrapped = WindowInsetsCompat.wrap(insets);
        WindowInsetsCompat result = listener.onApplyWindowInsets(v, wrapped);
        return (WindowInsets) WindowInsetsCompat.unwrap(result);
    }
}

/*
 * Passes the content frame's detach-from-window callback on to the AppCompat delegate's cd method,
 * while the te callback does nothing.
 */
package unnamed;

import androidx.appcompat.app.AppCompatDelegateImpl;
import androidx.appcompat.widget.ContentFrameLayout;

public class FrameLayoutListener implements ContentFrameLayout.Four {

    public final AppCompatDelegateImpl delegate;

    public FrameLayoutListener(AppCompatDelegateImpl delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDetachedFromWindow() {
        delegate.cd();
    }

    @Override
    public void te() {
    }
}

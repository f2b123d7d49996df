package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Sends insets to each pager child itself and reports back the smallest remaining inset per side.
 */
public class ViewPagerInsetsListener implements WindowInsetsListener {
    public final ViewPager pager;
    public final Rect mTempRect;

    public ViewPagerInsetsListener(ViewPager pager) {
        this.pager = pager;
        mTempRect = new Rect();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat originalInsets) {
        // The pager applies the insets first; if that consumes them, the children get nothing.
        WindowInsetsCompat applied = ViewCompatHelper.onApplyWindowInsets(v, originalInsets);
        if (applied.isConsumed()) {
            // If the insets have been consumed, just return them as-is
            return applied;
        }

        // Now we'll manually dispatch the insets to our children.

        Rect res = mTempRect;
        res.left = applied.getSystemWindowInsetLeft();
        res.top = applied.getSystemWindowInsetTop();
        res.right = applied.getSystemWindowInsetRight();
        res.bottom = applied.getSystemWindowInsetBottom();

        // Every child receives the same insets, not what earlier children left. Example: top is
        // 72, one child returns 0 and another 72, so res.top becomes 0.
        for (int i = 0, count = pager.getChildCount(); i < count; i++) {
            final WindowInsetsCompat childInsets =
                    ViewCompatHelper.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
            // Now keep track of any consumed by tracking each dimension's min
            // value
            res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
        }

        // Now return a new WindowInsets, using the consumed window insets
        return applied.replaceSystemWindowInsets(res.left, res.top, res.right, res.bottom);
    }
}

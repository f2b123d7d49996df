package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

import com.huawei.fans.base.BaseActivity;

/** Pads the content by the display's safe insets (notch) where the ROM reports them. */
public class SafeInsetsListener implements View.OnApplyWindowInsetsListener {
    public final BaseActivity activity;

    public SafeInsetsListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        Rect safe = BaseActivity.reflectSafeInsetsFor(activity, insets);
        if (safe != null) {
            View content = activity.findViewById(android.R.id.content);
            if (content != null) {
                content.setPadding(safe.left, content.getPaddingTop(), safe.right, content.getPaddingBottom());
            }
        }
        return v.onApplyWindowInsets(insets);
    }
}

package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Before Lollipop the status bar cannot be coloured: with a translucent bar, a view of the bar's
 * height at the top of the window carries the colour instead.
 */
public class RefreshHeaderHelper {
    public final Activity activity;
    public View statusView;

    public RefreshHeaderHelper(Activity activity) {
        this.activity = activity;
    }

    /** Adds the colour view to the window (once) and shows or hides it. */
    public void rebuildView(boolean show) {
        if (statusView == null) {
            statusView = new View(activity);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getStatusBarHeight(activity), Gravity.TOP));
        }
        statusView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setColorResource(int colorRes) {
        statusView.setBackgroundColor(activity.getResources().getColor(colorRes));
    }
}

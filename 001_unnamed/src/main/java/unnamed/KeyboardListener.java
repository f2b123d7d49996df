package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * Watches the window for the soft keyboard: once it is open, the emoji pages close, since the
 * keyboard takes their place.
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MineMessageDetailsActivity activity;
    public final View rootView;

    public KeyboardListener(MineMessageDetailsActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int height = rootView.getHeight();
        // The keyboard counts as open when it hides more than a quarter of the window.
        if (height > 0 && height - visible.height() > height / 4) {
            activity.mEmojiPager.setVisibility(View.GONE);
        }
    }
}

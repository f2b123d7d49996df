package unnamed;

import android.view.ViewTreeObserver;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * When the chat list gets shorter (the keyboard or the emoji pages opened), the newest message is
 * scrolled back into view.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MineMessageDetailsActivity activity;
    private int lastHeight;

    public LayoutListener(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int height = activity.mRecycler.getHeight();
        int count = MineMessageDetailsActivity.getMessages(activity).size();
        if (height < lastHeight && count > 0) {
            MineMessageDetailsActivity.scrollToPositionOf(activity, count - 1);
        }
        lastHeight = height;
    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;

/**
 * A touch on the chat list closes the keyboard and the emoji pages; the list still scrolls.
 */
public class TouchListener implements View.OnTouchListener {
    public final MineMessageDetailsActivity activity;

    public TouchListener(MineMessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MineMessageDetailsActivity.clearInputFocusStatic(activity);
        }
        return false;
    }
}

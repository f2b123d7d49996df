/*
 * Touch listener that consumes every event without acting on it, so the attached view's own touch
 * handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.module.forum.activity.publish.video.PublishVideoHolder;

public class IgnoreTouchListener implements View.OnTouchListener {
    public final PublishVideoHolder holder;

    public IgnoreTouchListener(PublishVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 返回ture表示消费了该事件
        return true;
    }
}

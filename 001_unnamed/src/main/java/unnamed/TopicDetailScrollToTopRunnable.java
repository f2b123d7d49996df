/*
 * Runnable that moves the helper's list view to position 0 with setSelection, then dispatches a
 * synthetic cancel event. The event's down time and event time are both the current uptime, and
 * its coordinates and meta state are zero.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * 列表滚动回顶部
 */

public class TopicDetailScrollToTopRunnable implements Runnable {

    public final TopicDetailFragmentHelper.score scrollHelper;

    public TopicDetailScrollToTopRunnable(TopicDetailFragmentHelper.score scrollHelper) {
        this.scrollHelper = scrollHelper;
    }

    @Override
    public void run() {

        TopicDetailFragmentHelper.score.accessListView(scrollHelper).setSelection(0);
        // 发送取消事件 停止惯性滑动
        TopicDetailFragmentHelper.score.accessListView(scrollHelper).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(),MotionEvent.ACTION_CANCEL,0.0F,0.0F,0));

    }


}

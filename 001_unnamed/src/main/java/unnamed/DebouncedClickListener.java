/*
 * Forwards a click to onSingleClick only when it comes from a different view than the last
 * accepted click, or more than getSpaceTime() ms after it; other clicks are dropped.
 */
package unnamed;

import android.view.View;

/**
 * 设置时间的间隔的一个点击事件免抖动的监听
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    public long mLastClickTime = 0;
    public View mLastV;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // Only accepted clicks update the stored time. Example: accepted at 1000, same view at
        // 1500 (diff 500 ≤ 800) is dropped, then 1801 (diff 801) passes. Math.abs also lets a
        // click through if the clock moved back by more than the interval.
        if (mLastV != v || Math.abs(currentTime - mLastClickTime) > getSpaceTime()) {
            mLastClickTime = currentTime;
            mLastV = v;

            onSingleClick(v);
        }
    }

    public void resetTime() {
        mLastClickTime = 0;
    }

    /**
     * 间隔时间
     */
    public int getSpaceTime() {
        return 800;
    }

    public abstract void onSingleClick(View v);
}

package com.huawei.fans.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pull to refresh around an UpDownScrollView, which tells its listener whether a swipe went up or
 * down. The scroll view learns where each swipe began from here.
 */
public class PullToUpDownScrollView extends PullToRefreshBase<UpDownScrollView> {

    public PullToUpDownScrollView(Context context) {
        super(context);
    }

    public PullToUpDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected UpDownScrollView createRefreshableView(Context context, AttributeSet attrs) {
        UpDownScrollView scrollView = new UpDownScrollView(context, attrs) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    setDownY(ev.getY());
                }
                return super.dispatchTouchEvent(ev);
            }
        };
        scrollView.setId(mRes.R_id_scrollview);
        return scrollView;
    }

    public void setOnScrollUpDownListener(UpDownScrollView.OnScrollUpDownListener listener) {
        getRefreshableView().setOnScrollUpDownListener(listener);
    }
}

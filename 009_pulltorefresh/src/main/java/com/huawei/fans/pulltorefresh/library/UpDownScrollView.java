/*
 * A ScrollView that, when a touch ends, compares the lift-off Y with a start Y set from outside
 * and tells a listener which way the finger moved, while its scrolling stays unchanged.
 */
package com.huawei.fans.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.huawei.fans.fanscommon.FansLog;

public class UpDownScrollView extends ScrollView {
    private OnScrollUpDownListener mScrollUpDown = null;
    /**
     * This is the start Y for the comparison; only setDownY writes it, so it stays 0 or the last
     * value set, and ACTION_DOWN never updates it.
     */
    private float mDowY = 0;

    public UpDownScrollView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public UpDownScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public UpDownScrollView(final Context context) {
        super(context);
    }
    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        int action = ev.getAction();
        if (  MotionEvent.ACTION_UP == action 
                && null != mScrollUpDown) {
            float upY = ev.getY();
            // The threshold is 20 pixels each way: down at 100 and up at 130 gives 30 and
            // onScrollUp(true), while up at 85 gives -15 and no call.
            if (upY - mDowY >= 20) {
                mScrollUpDown.onScrollUp(true);
            } else if (upY - mDowY <= -20) {
                mScrollUpDown.onScrollUp(false);
            }
            FansLog.v("onTouchEvent  ACTION_UP mDowY " + mDowY + " upY " + upY);
        } 
        
        return super.onTouchEvent(ev);
    };
    
    public void setOnScrollUpDownListener(OnScrollUpDownListener scrollUp) {
        mScrollUpDown = scrollUp;
    }
    
    public OnScrollUpDownListener getOnScrollUpDownListener() {
        return mScrollUpDown;
    }
    
    public void setDownY(float mDownY) {
        FansLog.v("setDownY mDowY ");
        this.mDowY = mDownY;
    }

    public interface OnScrollUpDownListener {
        public void onScrollUp(boolean up);
    }  
}

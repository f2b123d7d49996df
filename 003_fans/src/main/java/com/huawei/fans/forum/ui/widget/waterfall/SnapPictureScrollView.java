/*
 * Hosts a PicsContainerLayout as its content, passes every scroll position to that container and
 * to an optional ScrollCallBack, and detects when scrolling has stopped. A touch release starts a
 * checker that samples the scroll offset every 260 ms until two samples match; it then marks the
 * view idle and asks the container to release views. Any later scroll change clears the idle flag
 * again. The underlying OverScroller is read by reflection so callers can stop a fling or read its
 * velocity.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import java.lang.reflect.Field;

public class SnapPictureScrollView extends PullRefreshScrollView {

    PicsContainerLayout               mPicsContainer               = null;

    View                              mContentView                 = null;

    Context                           mContext;

    static final int                  SCROLL_CHECK_DELAY_MS        = 260;

    static final int                  MAX_SCROLL_VELOCITY          = 7000;

    static final String               TAG                          = "SnapPictureScrollView";

    /**
     * Cleared on every scroll change and set only by mScrollChecker, so releaseViews runs once per
     * stop rather than on every idle check.
     */
    public volatile boolean           mScrollIdle                  = false;

    /**
     * Holds -1 until the first touch release, then the offset of the last sample taken by
     * mScrollChecker.
     */
    public int                        mLastScrollY                 = -1;

    private OverScroller              mScroller                    = null;

    /**
     * Example: released at scrollY 500, sampled 260 ms later at 900, so 900 is stored and the
     * check is posted again; the next sample is still 900, so the view becomes idle.
     */
    Runnable                          mScrollChecker               = new Runnable() {

        @Override
        public void run() {
            final int scrollY = getScrollY();
            if (mLastScrollY == scrollY) {
                if (!mScrollIdle) {
                    mScrollIdle = true;
                    mPicsContainer.releaseViews();
                }
            } else {
                mLastScrollY = getScrollY();
                postDelayed(mScrollChecker, SCROLL_CHECK_DELAY_MS);
            }
        }

    };

    public SnapPictureScrollView(Context context) {
        super(context);
        mContext = context;
        initView(mContext);
    }

    public SnapPictureScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(mContext);
    }

    public SnapPictureScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(mContext);
    }

    @Override
    public void fling(int velocityY) {
        // Scales the fling down to 80%, so a fling at 5000 px/s starts at 4000.
        super.fling((int) (velocityY * 0.8));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Idle checking starts only when the finger lifts, because a fling can go on moving the
        // content after that.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mLastScrollY = getScrollY();
            postDelayed(mScrollChecker, SCROLL_CHECK_DELAY_MS);
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    public void initView(Context context) {
        mPicsContainer = new PicsContainerLayout(context);

        setContentView(mPicsContainer);

        mPicsContainer.setScrollContainer(this);

        mContentView = getChildAt(0);

        // Stays null when the reflection in getScroller fails.
        mScroller = getScroller();

        // The background colour is set only when judgeEmui3 returns false.
        if (!PluginBaseApplication.judgeEmui3(context)) {
            int c = mContext.getResources().getColor(R.color.snapshot_background_color);
            setBackgroundColor(c);
        }
    }

    public PicsContainerLayout getPicsContainerLayout() {
        return mPicsContainer;
    }

    public void setAdapter(WaterfallAdapter baseAdapter) {
        if (mPicsContainer != null) {
            // The adapter gets a reference back to this scroll view before the container receives
            // it.
            baseAdapter.setScrollView(this);
            mPicsContainer.setAdapter(baseAdapter);

        }

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any scroll movement means the view is no longer idle.
        mScrollIdle = false;

        // Clamped so a negative offset, as in overscroll at the top, reaches the callback and the
        // container as 0.
        final int scrollY = Math.max(0, getScrollY());

        if (mScrollCallback != null) {
            final int totalHeight = mContentView.getHeight();
            final int scrollHeight = getHeight();
            // Example: content 2000 px tall, view 800 px, scrollY 1200 gives 2000 >= 2000, so
            // onBottomReached fires, and it fires again on each further scroll change at the
            // bottom; content no taller than the view never fires it.
            if (scrollY + scrollHeight >= totalHeight && totalHeight > scrollHeight) {
                mScrollCallback.onBottomReached();
            }
            mScrollCallback.onScrolled(scrollY);
        }

        mPicsContainer.setWallScrollY(scrollY);

    }

    public void abortAnimation() {
        mScroller.abortAnimation();
    }

    public float getCurrVelocity() {
        float value = mScroller.getCurrVelocity();
        return value;
    }

    public OverScroller getScroller() {
        OverScroller localObject = null;
        try {
            // Reads the private mScroller field of ScrollView; each of the three caught exceptions
            // is logged and makes this return null.
            Field localField = ScrollView.class.getDeclaredField("mScroller");
            localField.setAccessible(true);
            localObject = (OverScroller) localField.get(this);
        } catch (NoSuchFieldException localNoSuchFieldException) {
            FansLog.e(" Exception  " + localNoSuchFieldException);
        } catch (IllegalAccessException localIllegalAccessException) {
            FansLog.e(" Exception  " + localIllegalAccessException);
        } catch (IllegalArgumentException localIllegalArgumentException) {
            FansLog.e(" Exception  " + localIllegalArgumentException);
        }
        return localObject;
    }

    /**
     * Smoothly scrolls to x = pos, y = 0.
     * 
     * @param pos
     */
    public void smoothScrollToPosition(int pos) {

        smoothScrollTo(pos, 0);
    }

    public void setOnTouchDownListener(OnTouchDownListener paramOnTouchDownListener) {
    }

    public interface OnTouchDownListener {
        void onTouchDown(int paramInt);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {

    }

    public interface ScrollCallBack {

        public abstract void onScrolled(int scrollY);

        public abstract void onScrollStart();

        public abstract void onBottomReached();
    }

    private ScrollCallBack mScrollCallback;

    public void setScrollCallBack(ScrollCallBack callBack) {
        mScrollCallback = callBack;
    }

    /**
     * 
     * Refreshes the container, then scrolls up by one pixel after 10 ms.
     * 
     */
    public void nudgeScroll() {

        if (mPicsContainer != null) {
            // Refreshes the container first, then scrolls by one pixel after 10 ms; that scroll
            // goes through onScrollChanged, which clears the idle flag and passes the new offset
            // to the container.
            mPicsContainer.refresh();
        }
        
        postDelayed(new Runnable() {
            
            @Override
            public void run() {
                
                SnapPictureScrollView.this.scrollBy(0, -1);
            }
        }, 10);
    }

}

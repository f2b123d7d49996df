package com.huawei.fans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the first-start guide and of the public-beta pages. It tells its callback the page
 * that settled and, when a drag ends, whether it pulled forward (towards the next page) or back,
 * also when the pager could not move (the last page pulled forward). Swiping can be switched off.
 */
public class FansViewPager extends ViewPager {

    /** What the pager reports while it is dragged. */
    public interface ChangeViewCallback {
        /** A drag ended: nextMove when it pulled towards the next page, preMove towards the previous. */
        void onMoveChanged(boolean nextMove, boolean preMove);

        /** The page that is now selected. */
        default void onPageIndexChanged(int index) {
        }
    }

    private ChangeViewCallback changeViewCallback;
    private boolean slideable = true;
    private boolean dragging;
    private float downX;
    private float lastX;

    public FansViewPager(Context context) {
        super(context);
        init();
    }

    public FansViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (changeViewCallback != null) {
                    changeViewCallback.onPageIndexChanged(position);
                }
            }
        });
    }

    public void setChangeViewCallback(ChangeViewCallback callback) {
        this.changeViewCallback = callback;
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public boolean isSlideable() {
        return slideable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideable) {
            return false;
        }
        track(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideable) {
            return false;
        }
        track(ev);
        return super.onTouchEvent(ev);
    }

    /** Follows one finger's drag; the direction is worked out on release from where it went down. */
    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                lastX = downX;
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    float dx = ev.getX() - downX;
                    if (dx == 0f) {
                        dx = lastX - downX;
                    }
                    if (changeViewCallback != null && dx != 0f) {
                        changeViewCallback.onMoveChanged(dx < 0f, dx > 0f);
                    }
                }
                break;
            default:
                break;
        }
    }
}

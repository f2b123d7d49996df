package com.huawei.fans.module.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Outer list holding pages with scrollable content: a drag that the current page's content can
 * still follow is left to that content, and paging can be switched off.
 */
public class RecyclerOutterView extends RecyclerView {

    public interface CanScrollCallback {
        boolean canScrollHorizontally(int direction);

        boolean canScrollVertically(int direction);
    }

    public CanScrollCallback canScrollCallback;
    public boolean scrollable = true;
    public float downX;
    public float downY;

    public RecyclerOutterView(Context context) {
        super(context);
    }

    public RecyclerOutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerOutterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanScrollCallback(CanScrollCallback callback) {
        this.canScrollCallback = callback;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!scrollable) {
            return false;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && canScrollCallback != null) {
            float dx = e.getX() - downX;
            float dy = e.getY() - downY;
            // A finger moving down scrolls content toward its start (direction -1).
            boolean innerCanScroll = Math.abs(dy) >= Math.abs(dx)
                    ? canScrollCallback.canScrollVertically(dy > 0 ? -1 : 1)
                    : canScrollCallback.canScrollHorizontally(dx > 0 ? -1 : 1);
            if (innerCanScroll) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollable && super.onTouchEvent(e);
    }
}

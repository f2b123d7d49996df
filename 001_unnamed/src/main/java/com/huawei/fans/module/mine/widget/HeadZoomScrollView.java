/*
 * ScrollView that tracks vertical drags on its content so a header view can be resized.
 * onFinishInflate finds the content (inner) and that content's first child (zoomView).
 * dispatchTouchEvent classifies each gesture and forwards vertical ones to handleZoomTouch, which
 * caches the header's base size and records where a pull from the top began. setZoom grows the
 * header while keeping its aspect ratio, and animateBack slides the content back to the rect
 * stored in normal and empties it.
 */
package com.huawei.fans.module.mine.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import unnamed.ZoomUpdateListener;

public class HeadZoomScrollView extends ScrollView {
    public View inner;
    public float y;
    public int zoomHeight;
    public int zoomWidth;
    public View zoomView;
    public static final String TAG = "BounceScrollView";
    public float mFirstPosition = 0;
    public Boolean pullingDown = false;
    /**
     * Layout bounds the content returns to; an empty rect means no zoom is in progress, which is
     * what isZoomed reports.
     */
    public Rect normal = new Rect();
    public boolean moving = false;
    public float prevX = 0f;
    public float prevY = 0f;
    public float curX = 0f;
    public float curY = 0f;
    public float deltaX = 0f;
    public float deltaY = 0f;
    public boolean verticalGesture = false;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateBack() {
        // Animates from the content's current top to normal.top over 200 ms while layout already
        // places it at normal, then empties normal so isZoomed turns false.
        TranslateAnimation animation = new TranslateAnimation(0, 0, this.inner.getTop(), this.normal.top);
        animation.setDuration(200);
        this.inner.startAnimation(animation);
        this.inner.layout(this.normal.left, this.normal.top, this.normal.right, this.normal.bottom);
        this.normal.setEmpty();
    }

    /**
     * 是否处于滚动处
     *
     * @return 是，返回True; 否，返回False
     */
    public boolean isAtEdge() {
        View child = this.inner;
        // Maximum scroll offset; for a 1500 px child in a 1000 px view it is 500, so true is
        // returned at scrollY 0 or 500 and false in between.
        int height = child.getMeasuredHeight() - getHeight();
        int val = getScrollY();
        if (val != 0) {
            if (val != height) {
                return false;
            }
        }
        return true;
    }

    private void init() {
        // Overscroll effects are turned off; the first child, which must be a ViewGroup, becomes
        // inner and its own first child becomes zoomView.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (getChildAt(0) != null) {
            this.inner = getChildAt(0);
            ViewGroup root = (ViewGroup) getChildAt(0);
            if (root.getChildAt(0) != null) {
                this.zoomView = root.getChildAt(0);
            }
        }
    }

    public boolean isZoomed() {
        return !this.normal.isEmpty();
    }

    private void resetState() {
        this.prevX = 0.0f;
        this.prevY = 0.0f;
        this.deltaX = 0.0f;
        this.deltaY = 0.0f;
        this.verticalGesture = false;
    }

    public void animateZoom() {
        // Duration is 0.1 ms per pixel the header is wider than its base width, so a 200 px excess
        // gives a 20 ms animation driven through ZoomUpdateListener.
        float date = this.zoomView.getMeasuredWidth() - this.zoomWidth;
        ValueAnimator anim = ObjectAnimator.ofFloat(new float[]{0.0f, 1.0f}).setDuration((long) (date * 0.1));
        anim.addUpdateListener(new ZoomUpdateListener(this));
        anim.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.curX = ev.getX();
        this.curY = ev.getY();
        // A move becomes vertical once |dy| exceeds both |dx| and 12 px, and the flag stays set
        // until resetState on ACTION_UP.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            this.deltaX = this.curX - this.prevX;
            this.deltaY = this.curY - this.prevY;
            if (Math.abs(this.deltaX) < Math.abs(this.deltaY) && Math.abs(this.deltaY) > 12.0f) {
                this.verticalGesture = true;
            }
        }
        // Previous coordinates update on every event, so deltaX and deltaY measure travel between
        // consecutive events, not from the down point.
        this.prevX = this.curX;
        this.prevY = this.curY;
        if (this.verticalGesture && this.inner != null) {
            handleZoomTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void handleZoomTouch(MotionEvent ev) {
        float delta;
        if (this.zoomWidth <= 0 || this.zoomHeight <= 0) {
            // The base size is captured from the header's measured size on the first handled event
            // and kept while both values stay positive.
            this.zoomWidth = this.zoomView.getMeasuredWidth();
            this.zoomHeight = this.zoomView.getMeasuredHeight();
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP) {
            this.pullingDown = false;
            if (isZoomed()) {
                animateBack();
                this.moving = false;
            }
            resetState();
        } else if (action == MotionEvent.ACTION_MOVE) {
            delta = this.y;
            this.y = ev.getY();
            boolean wasMoving = this.moving;
            this.moving = true;
            if (!this.pullingDown) {
                // A pull can only start while the view is scrolled to the top; there the touch Y
                // becomes mFirstPosition, otherwise the move is ignored.
                if (getScrollY() == 0) {
                    this.mFirstPosition = ev.getY();
                } else {
                    return;
                }
            }
            // Once the finger is at or below the start point, pullingDown stays true until
            // ACTION_UP, so later moves skip the top check.
            if (((int) ((ev.getY() - this.mFirstPosition) * 1.0f)) >= 0) {
                this.pullingDown = true;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        init();
        super.onFinishInflate();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setZoom(float zoom) {
        // Calls before the base size is known do nothing. Example: base 400 by 300 with zoom 100
        // gives 500 by 375, since height scales by (400 + 100) / 400.
        if (this.zoomHeight > 0 && this.zoomWidth > 0) {
            ViewGroup.LayoutParams params = this.zoomView.getLayoutParams();
            params.width = (int) (((float) this.zoomWidth) + zoom);
            params.height = (int) (((float) this.zoomHeight) * ((((float) this.zoomWidth) + zoom) / ((float) this.zoomWidth)));
            this.zoomView.setLayoutParams(params);
        }
    }
}

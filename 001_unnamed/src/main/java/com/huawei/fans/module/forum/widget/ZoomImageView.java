package com.huawei.fans.module.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A picture the user can zoom and pan (PhotoView). A single tap goes to the single-click callback
 * and, with jump click on, to the view's own click listener.
 */
public class ZoomImageView extends PhotoView implements PhotoViewAttacher.OnViewTapListener {

    public OnSingleClickCallback singleClickCallback;
    public boolean jumpClick;

    public ZoomImageView(Context context) {
        super(context);
        setOnViewTapListener(this);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnViewTapListener(this);
    }

    public void setOnSingleClickCallback(OnSingleClickCallback callback) {
        singleClickCallback = callback;
    }

    public void setJumpClick(boolean jumpClick) {
        this.jumpClick = jumpClick;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (singleClickCallback != null) {
            singleClickCallback.onSingleClick(this);
        }
        if (jumpClick) {
            performClick();
        }
    }

    public interface OnSingleClickCallback {
        void onSingleClick(View view);
    }

    /** Passes single taps on until release() drops the callback (when its screen goes away). */
    public static class ZoomListener implements OnSingleClickCallback {
        public OnSingleClickCallback callback;

        public ZoomListener(OnSingleClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSingleClick(View view) {
            if (callback != null) {
                callback.onSingleClick(view);
            }
        }

        public void release() {
            callback = null;
        }
    }
}

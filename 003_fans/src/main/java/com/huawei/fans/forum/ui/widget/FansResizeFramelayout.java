/*
 * FrameLayout that reports each change of its own size, with both the new and the old dimensions,
 * to one optional listener.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FansResizeFramelayout extends FrameLayout {

    private OnResizeListener resizeListener;

    public FansResizeFramelayout(Context context) {
        super(context);
    }

    public FansResizeFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FansResizeFramelayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setOnResizeListener(OnResizeListener l) {
        resizeListener = l;
    }

    /**
     * The superclass runs first; on the first layout the old width and height are 0, so a listener
     * can tell an initial size from a resize.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    public interface OnResizeListener {

        void onResize(int width, int height, int oldWidth, int oldHeight);

    }

}

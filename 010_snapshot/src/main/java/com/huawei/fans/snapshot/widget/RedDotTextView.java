/*
 * Draws a red dot drawable over the text view after the normal text rendering. The drawable is
 * loaded once by each constructor, and on every draw its bounds are set to the view's full
 * measured size, so it is stretched across the whole view.
 */
package com.huawei.fans.snapshot.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.fans.snapshot.R;

/**
 * Description : 小红点
 */
public class RedDotTextView extends TextView {
    public BitmapDrawable dotDrawable;

    public RedDotTextView(Context context) {
        super(context);
        initDot(context);
    }

    public RedDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDot(context);

    }

    public RedDotTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDot(context);
    }

    public void initDot(Context context) {
        dotDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.red_dot);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDot(canvas);
    }

    /**
     * The bounds are rebuilt on each draw, so a re-measure is picked up; the cast in initDot
     * requires the resource to be a bitmap drawable.
     */
    private void drawDot(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Rect npdBounds = new Rect(0, 0, width, height);
        dotDrawable.setBounds(npdBounds);
        dotDrawable.draw(canvas);
    }


}

/*
 * Dims the whole layout with translucent black except for one rectangle set through setRect. On
 * each onDraw it reads the measured size, cuts the area around that rectangle into four pieces in
 * initNearRect, fills them with 0xAA000000, and then draws the rectangle itself with color 0.
 * setRect must run before the first draw, because initNearRect reads rect's edges and a null rect
 * throws a NullPointerException.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class GuideRelativeLayout extends RelativeLayout
{
    private Rect rect = null;
    private Paint mPaint = new Paint();
    /**
     * Both sizes stay -1 until onLayout or onDraw reads the measured size; initNearRect uses them
     * as the right and bottom edges of the mask pieces.
     */
    int mWidth = -1;
    int mHeight = -1;
    private Rect topRect = null;
    private Rect bottomRect = null;
    private Rect leftRect = null;
    private Rect rightRect = null;

    public GuideRelativeLayout(Context context)
    {
        super(context);
    }

    public GuideRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GuideRelativeLayout(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Log.v("GuideRelativeLayout","onDraw");
        
        super.onDraw(canvas);
        
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        
        initNearRect();
        
        mPaint.setAntiAlias(true);

        // The clip keeps every fill inside the view's bounds; save comes after it, so restore does
        // not undo the clip.
        canvas.clipRect(0, 0, mWidth, mHeight);
        
        canvas.save();
        int backC = 0xAA000000;
        mPaint.setColor(backC);
        
        int color = mPaint.getColor();
        Log.v("GuideRelativeLayout","onDraw backgroundColor color "+Color.alpha(color));
        
        canvas.drawRect(topRect, mPaint);
        canvas.drawRect(bottomRect, mPaint);
        canvas.drawRect(leftRect, mPaint);
        canvas.drawRect(rightRect, mPaint);
        
        canvas.restore();
        // Color 0 has alpha 0, so this fill over the uncovered rectangle adds no visible paint,
        // while the mask around it has alpha 170 of 255.
        int frontC = 0;
        mPaint.setColor(frontC);
        
        color = mPaint.getColor();
        Log.v("GuideRelativeLayout","onDraw frontColor color "+Color.alpha(color));
      
        canvas.drawRect(rect, mPaint);
    }

    public void setRect(Rect r)
    {
        Log.v("GuideRelativeLayout",r.toShortString());
        this.rect = r;
    }

    private void initNearRect()
    {
        Log.v("GuideRelativeLayout","initNearRect");
        
        // The four pieces cover everything but rect: for a 1080x1920 view and rect
        // (100,200,300,400), top is (0,0,1080,200), bottomRect is the strip left of rect
        // (0,200,100,1920), leftRect the strip right of it (300,200,1080,1920), and rightRect the
        // strip below it (100,400,300,1920).
        topRect = new Rect(0, 0, mWidth, rect.top);
        
        bottomRect = new Rect(0, rect.top, rect.left , mHeight);
        
        leftRect = new Rect(rect.right, rect.top, mWidth, mHeight);
        
        rightRect = new Rect(rect.left, rect.bottom , rect.right, mHeight);
        
        Log.v("GuideRelativeLayout topRect ",topRect.toShortString());
        Log.v("GuideRelativeLayout bottomRect ",bottomRect.toShortString());
        Log.v("GuideRelativeLayout leftRect ",leftRect.toShortString());
        Log.v("GuideRelativeLayout rightRect ",rightRect.toShortString());
    }
}

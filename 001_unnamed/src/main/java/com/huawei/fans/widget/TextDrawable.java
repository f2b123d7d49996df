package com.huawei.fans.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.fans.R;

/**
 * TextView with sized left, top and right drawables
 */
public class TextDrawable extends AppCompatTextView {
    public Drawable drawableLeft;
    public Drawable drawableTop;
    public Drawable drawableRight;
    public Context mContext;
    public int   leftWidth;
    public int   leftHeight;
    public int   rightWidth;
    public int   rightHeight;
    public int   topWidth;
    public int   topHeight;

    public TextDrawable(Context context) {
        super(context);
        mContext = context;
        parseAttributes(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        parseAttributes(context, attrs);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        // Indices follow the attribute order in R.styleable.TextDrawable: left at 0, right at 3,
        // top at 6. Each is followed by its height and then its width.
        drawableLeft = a.getDrawable(0);
        drawableRight = a.getDrawable(3);
        drawableTop = a.getDrawable(6);
        // Sizes are read whether or not that drawable is set in XML, so a drawable added later
        // through a setter gets them too. Defaults are 12dp left, 11dp right and 20dp top.
        leftWidth = a.getDimensionPixelOffset(2, dpToPx(context, 12));
        leftHeight = a.getDimensionPixelOffset(1, dpToPx(context, 12));
        rightWidth = a.getDimensionPixelOffset(5, dpToPx(context, 11));
        rightHeight = a.getDimensionPixelOffset(4, dpToPx(context, 11));
        topWidth = a.getDimensionPixelOffset(8, dpToPx(context, 20));
        topHeight = a.getDimensionPixelOffset(7, dpToPx(context, 20));
        a.recycle();
    }

    /**
     * Convert dp to px
     */
    public  int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest. For example, 11dp at density 1.5 gives
        // 16.5 + 0.5, which is 17px.
        return  (int) (dpValue * scale + 0.5f);
    }

    /**
     * setCompoundDrawables uses the bounds set in onMeasure rather than intrinsic sizes, so the
     * sizes from attributes apply.
     */
    @Override public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Set the three-way picture position
        setCompoundDrawables(drawableLeft, drawableTop, drawableRight, null);

    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //Set the width and height
        if (drawableLeft != null) {
            // Only the size is fixed here; TextView positions the drawable beside the text.
            drawableLeft.setBounds(0, 0, leftWidth, leftHeight);

        }
        if (drawableRight != null) {
            drawableRight.setBounds(0, 0, rightWidth, rightHeight);

        }
        if (drawableTop != null) {
            drawableTop.setBounds(0, 0, topWidth, topHeight);

        }
    }

    /**
     * Set the top drawable
     */
    public void setDrawable(Drawable topDrawable) {
        this.drawableTop = topDrawable;
        // The new drawable gets its bounds on the next onMeasure and is attached on the next
        // onDraw.
        invalidate();
    }

    /**
     * Set the left drawable
     */
    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    /**
     * Set the right drawable
     */
    public void setDrawableRight(Drawable drawableRight) {
        this.drawableRight = drawableRight;
        invalidate();
    }

    /**
     * Set the top drawable
     */
    public void setDrawableTop(int resId) {
        this.drawableTop = mContext.getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * Set the left drawable
     */
    public void setDrawableLeft(int resId) {
        this.drawableLeft = mContext.getResources().getDrawable(resId);
        invalidate();
    }

    /**
     * Set the right drawable
     */
    public void setDrawableRight(int resId) {
        this.drawableRight = mContext.getResources().getDrawable(resId);
        invalidate();
    }
}

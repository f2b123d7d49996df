/*
 * Caps the size this RelativeLayout measures to a fraction of the screen. The fractions come from
 * the maxWidth and maxHeight style attributes. The constructor stores the ratios, and onMeasure
 * turns them into pixel limits. It shrinks any incoming measure spec that exceeds a limit before
 * RelativeLayout measures its children.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;

public class LimitRelativeLayout extends RelativeLayout {
    /**
     * The order matters: getFloat reads index 0 as the width ratio and index 1 as the height
     * ratio.
     */
    private static final int[] maxSizeAttrs = { R.attr.maxWidth, R.attr.maxHeight };
    private float maxWidthRatio;
    private float maxHeightRatio;

    public LimitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, maxSizeAttrs);
        // We'll try to get the style parameters, and set default values if they are missing.
        if (a != null) {
            // A missing attribute defaults to 1.0, which allows the full screen dimension.
            maxWidthRatio = a.getFloat(0, 1.0f);
            maxHeightRatio = a.getFloat(1, 1.0f);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int screenWidth = FansCommon.getScreenWidth(getContext());
        int screenheight = FansCommon.getScreenHeight(getContext());

        int maxWidth = (int) (screenWidth * maxWidthRatio);
        int maxheight = (int) (screenheight * maxHeightRatio);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only the size shrinks and the mode is kept. With a screen width of 1080 and a ratio of
        // 0.8, maxWidth is 864, so an EXACTLY spec of 1000 becomes EXACTLY 864, while a spec of
        // 700 passes through unchanged.
        if(width > maxWidth) {
            width = maxWidth;
            widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        }

        if(height > maxheight) {
            height = maxheight;
            heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Changes only the height limit GridView receives during measuring; width handling is unchanged.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 一个不滚动的GridView，其Height按全部内容测量（AT_MOST）
 * 
 * 
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MeasureSpec keeps its mode in the top two bits, so the size must fit in the remaining 30;
     * Integer.MAX_VALUE >> 2 fits there, and AT_MOST lets GridView size to its full content.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 让GridView画布高度够用
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

/*
 * Spaces items sideways. Items at odd layout positions get a left offset of margin pixels,
 * converted once from dp in the constructor. Even positions get no offset.
 */
package com.huawei.fans.module.recommend.fuli.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScreenUtils;

/**
 * 自定义分割线
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    public int margin;

    /**
     * @param context
     * @param margin 间距（dp）
     */
    public MarginDecoration(Context context, int margin) {
        //dp转px
        this.margin = ScreenUtils.dpToPx(context, margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        // Positions 0 and 2 get no offset, and positions 1 and 3 get margin on the left.
        // NO_POSITION (-1) gives -1 % 2 == -1, so it takes the else branch.
        if (itemPosition % 2 == 0) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(margin, 0, 0, 0);
        }
    }
}

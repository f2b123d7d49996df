/*
 * Adds a right gap of space and a top gap of topSpace around every item, with zero left and bottom
 * gaps. The one-argument constructor leaves topSpace at 0, which suits a horizontal row.
 */
package com.huawei.fans.module.signdays.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration_sign extends RecyclerView.ItemDecoration {
    public int space;
    public int topSpace;

    public SpacesItemDecoration_sign(int space) {
        this.space = space;
    }

    public SpacesItemDecoration_sign(int space, int topSpace) {
        this.space = space;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = space;
        outRect.bottom = 0;
        outRect.top = topSpace;
    }
}

package com.huawei.fans.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * Spreads {@code space} evenly between the columns of a grid and puts it below every item.
 */
public class GridLayoutItemDecoration extends RecyclerView.ItemDecoration {
    public int space;
    public int spanCount = 1;

    public GridLayoutItemDecoration(int spanCount, int space) {
        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View itemView, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildLayoutPosition(itemView);

        int index = childAdapterPosition % spanCount;
        // share of the total column spacing carried by each item
        float marginInEveryFloat = (spanCount - 1) * space * 1.0f / spanCount;
        outRect.left = Math.round(space * index - marginInEveryFloat * index);
        outRect.right = Math.round(space * (spanCount - 1 - index) - marginInEveryFloat * (spanCount - 1 - index));
        outRect.top = 0;
        outRect.bottom = (int)Math.round(Math.ceil(space));
    }
}

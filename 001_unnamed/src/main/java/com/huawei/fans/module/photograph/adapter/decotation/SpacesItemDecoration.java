package com.huawei.fans.module.photograph.adapter.decotation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.DensityUtils;

/**
 * Even gaps of the given dp between the cells of a grid; with includeEdge the outer edges get them too.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;

    public SpacesItemDecoration(Context context, int spaceDp, boolean includeEdge) {
        this.space = DensityUtils.dpToPx(context, spaceDp);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int half = space / 2;
        outRect.left = half;
        outRect.right = half;
        outRect.bottom = space;
        if (includeEdge && parent.getChildAdapterPosition(view) < 2) {
            outRect.top = space;
        }
    }
}

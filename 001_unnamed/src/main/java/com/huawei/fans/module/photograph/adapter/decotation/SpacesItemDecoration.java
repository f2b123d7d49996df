package com.huawei.fans.module.photograph.adapter.decotation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
        if (includeEdge) {
            int spanCount = 1;
            int column = 0;
            int spanSize = 1;
            RecyclerView.LayoutManager lm = parent.getLayoutManager();
            if (lm instanceof GridLayoutManager) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                spanCount = ((GridLayoutManager) lm).getSpanCount();
                column = lp.getSpanIndex();
                spanSize = lp.getSpanSize();
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                spanCount = ((StaggeredGridLayoutManager) lm).getSpanCount();
                column = lp.isFullSpan() ? 0 : lp.getSpanIndex();
                spanSize = lp.isFullSpan() ? spanCount : 1;
            }
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + spanSize) * space / spanCount;
            if (parent.getChildAdapterPosition(view) < spanCount) {
                outRect.top = space;
            }
        }
    }
}

package com.huawei.fans.module.forum.layoutmananger;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The vertical grid of a photo thread (its floors over full rows, its photos in columns). As in
 * {@link TextClickableLinearLayoutManager}, a text that takes focus does not scroll the grid.
 */
public class TextClickableStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public TextClickableStaggeredGridLayoutManager(int spanCount) {
        super(spanCount, VERTICAL);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}

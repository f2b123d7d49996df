package com.huawei.fans.module.forum.layoutmananger;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The vertical list of a thread's floors. Their texts take focus when a link or a selection in
 * them is touched; the list then stays where it is instead of scrolling that text into view.
 */
public class TextClickableLinearLayoutManager extends LinearLayoutManager {

    public TextClickableLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}

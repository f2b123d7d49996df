/*
 * A RecyclerView whose every constructor installs a VerticalPagerManager as its layout manager.
 */
package com.huawei.fans.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.module.forum.layoutmananger.VerticalPagerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VerticalPagerRecycler extends RecyclerView {

    public VerticalPagerRecycler(@NonNull Context context) {
        super(context);
        init();
    }

    public VerticalPagerRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public VerticalPagerRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * This runs after RecyclerView's constructor, so it replaces any layout manager that the
     * layoutManager XML attribute created.
     */
    private void init() {
        setLayoutManager(new VerticalPagerManager(getContext()));
    }
}

/*
 * Wraps any given layout id in a view holder that has no fields or binding logic, leaving
 * inflation entirely to the base constructor.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import androidx.annotation.NonNull;

/**
 * 加载更多条目的holder
 */
public class LoadMoreHolder extends AbstractBaseViewHolder {


    public LoadMoreHolder(@NonNull Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}

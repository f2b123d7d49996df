/*
 * Base class for recommend-list holders: each subclass wraps an item view and implements bindData
 * to fill it from a bean of type T.
 */
package com.huawei.fans.module.recommend.adapter.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class TypeAbstractViewHolder<T> extends RecyclerView.ViewHolder {
    public TypeAbstractViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T bean);
}

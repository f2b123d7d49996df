/*
 * Holder for the recommend list whose bindData does nothing, so the item view is left unfilled.
 */
package com.huawei.fans.module.recommend.adapter.Holder;

import android.view.View;

public class InforMationHolder extends TypeAbstractViewHolder {
    public InforMationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object bean) {
    }
}

/*
 * Plain RecyclerView holder for a search row; bindSearch takes no data and has an empty body.
 */
package com.huawei.fans.module.recommend.adapter.Holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SeachHolder extends RecyclerView.ViewHolder {
    public SeachHolder(View itemView) {
        super(itemView);
    }

    public void bindSearch(){
    }
}

/*
 * Adapter built on MineBaseAdapter that passes its layout id and item list straight to the parent
 * constructor; its convert override writes nothing into the row's views.
 */
package com.huawei.fans.module.snapshot.adapter;

import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;

import java.util.List;

import androidx.annotation.NonNull;

public class SnapShotBestAdapter extends MineBaseAdapter<SnapShotBestAdapter> {
    public SnapShotBestAdapter(int layoutResId, @NonNull List<SnapShotBestAdapter> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SnapShotBestAdapter s) {

    }
}

/*
 * Row adapter over UpgradeToTryBean items whose convert binds no data, so each row shows its
 * layout exactly as inflated from layoutResId.
 */
package com.huawei.fans.module.mine.adapter;

import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.UpgradeToTryBean;

import java.util.List;

import androidx.annotation.Nullable;

public class UpgradeToTryAdapter extends MineBaseAdapter<UpgradeToTryBean> {

    public UpgradeToTryAdapter(int layoutResId, @Nullable List<UpgradeToTryBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UpgradeToTryBean item) {

    }
}

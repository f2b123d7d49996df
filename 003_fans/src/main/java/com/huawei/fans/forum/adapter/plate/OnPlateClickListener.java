package com.huawei.fans.forum.adapter.plate;

import com.huawei.fans.forum.module.PlateInfo;

/** Told when a plate row of the all-plates list is clicked. */
public interface OnPlateClickListener {
    void openPlateDetail(PlateInfo info);
}

package com.huawei.fans.forum.adapter.plate;

/** Told when a tab is picked; tag is the adapter that reports it. */
public interface OnTabSelectedListener {
    void onTabSelected(Object tag, int position);
}

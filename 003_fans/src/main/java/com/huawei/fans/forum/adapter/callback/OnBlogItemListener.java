package com.huawei.fans.forum.adapter.callback;

import com.huawei.fans.forum.module.BlogInfo;

import java.util.ArrayList;

/** Told about taps on a thread row: the row, its action, or its pictures (paths, tapped index). */
public interface OnBlogItemListener {
    void onBlogClick(BlogInfo blog);

    void onBlogAction(BlogInfo blog);

    void onPicturesClick(ArrayList<String> paths, int pos);
}

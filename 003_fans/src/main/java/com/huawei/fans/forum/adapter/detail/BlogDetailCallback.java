package com.huawei.fans.forum.adapter.detail;

import android.view.View;

import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.BlogGuide;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.FloorData;
import com.huawei.fans.forum.module.FloorInfo;

import java.util.List;

/**
 * Supplies data and actions for the blog detail list. A null getBlogDetail makes
 * BlogDetailAdapter.setLoadingState do nothing.
 */
public interface BlogDetailCallback {
    void onFloorClicked(FloorInfo floor);

    void onFloorUpdated(FloorInfo floor, FloorData data);

    void onHeaderClicked(View header);

    void onGuessClicked(BlogInfo blogInfo);

    void onFloorReply(FloorInfo floor);

    boolean isLinkHandled(String link);

    void onRefresh();

    int getPageCount();

    void onLoadMore();

    void onRetry();

    List<BlogInfo> getGuessInfos();

    BlogGuide getGuide();

    BlogDetailInfo getBlogDetail();

    FloorInfo getHostFloor();
}

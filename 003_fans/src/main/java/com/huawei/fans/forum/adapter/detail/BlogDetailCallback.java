/*
 * Declares the hooks a blog detail screen hands to its list code: clicks, replies, refresh, paging
 * and retry go out through it, while the blog detail, host floor, guide and guess list are read
 * back through its getters.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.module.PostComment;
import com.huawei.fans.forum.module.PostInfo;
import android.view.View;

import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.BlogInfo;
import java.util.List;

public interface BlogDetailCallback {
    void onFloorClicked(PostInfo floor);

    void onFloorUpdated(PostInfo floor, PostComment data);

    void onHeaderClicked(View header);

    void onGuessClicked(BlogInfo blogInfo);

    void onFloorReply(PostInfo floor);

    boolean isLinkHandled(String link);

    void onRefresh();

    int getPageCount();

    void onLoadMore();

    void onRetry();

    List<BlogInfo> getGuessInfos();

    GuideInfo getGuide();

    BlogDetailInfo getBlogDetail();

    PostInfo getHostFloor();
}

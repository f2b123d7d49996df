/*
 * Lists the operations a plate screen's host provides to the row and header views. They call it to
 * report taps on posts, avatars, images, sort selectors and topic tabs. They also call it to read
 * the current topic tabs, the selected tab and the header state.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.module.ForumThreadListData;
import android.view.View;

import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.SubPlateInfo;

import java.util.ArrayList;
import java.util.List;

public interface PlateActionCallback {

    void refresh();

    void onTabClick(int tabType);

    void onTabSelected(TopicTypeInfo sort);

    /**
     * May return null, which PlateTabsView treats as having no tabs.
     */
    List<TopicTypeInfo> getTabs();

    int getSelectedIndex();

    boolean isHeaderVisible();

    ForumThreadListData.TopImage getHeaderInfo();

    /**
     * index is the position of the tapped image within picUrl.
     */
    void onImageClick(ArrayList<String> picUrl, int index);

    void onBlogClick(BlogInfo blog);

    void onAvatarClick(BlogInfo blog);

    void onHeaderClick(ForumThreadListData.TopImage header);

    void onSubPlateClick(SubPlateInfo info);

    void onFavoriteClick(View favorite);

    void onContainerClick(View container);

    void setRefreshing(boolean isRefreshing);

    void setLoadMore(boolean haveMore);
}

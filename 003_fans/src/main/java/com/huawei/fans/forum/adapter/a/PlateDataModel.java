/*
 * Holds the state of one plate's list for the adapter: the sort key it was created with, a numeric
 * code derived from it, the loaded thread data, and the two expand flags for pinned posts and
 * sub-plates. The adapter reads the flags and data in updateData to decide which rows to build.
 * The favorite and count getters read through to the thread data and fall back to 0 or false while
 * none is set.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.module.ForumThreadListData;
/**
 * 贴吧列表Adapter的板块数据载体
 */
public class PlateDataModel {

    public static final String SORT_DEFAULT = "";

    public static final String SORT_LASTPOST = "lastpost";

    public static final String SORT_DATELINE = "dateline";

    public static final String SORT_REPLIES = "replies";

    /**
     * 分类排序方式（SORT_DEFAULT/SORT_LASTPOST/SORT_DATELINE/SORT_REPLIES）
     */
    public final String plateType;

    /**
     * 分类类型，与不同的排序方式对应（SORT_REPLIES 为 3，SORT_DATELINE 为 2，SORT_LASTPOST 为 1，其他为 0）
     */
    public final int sortType;

    /**
     * 是否显示全部置顶数据
     */
    private boolean showMoreTop;

    /**
     * 是否显示全部子板块
     */
    private boolean showMoreSub;

    /**
     * 具体板块数据，包括子板块
     */
    private ForumThreadListData plateData;

    /**
     * 对应的TopicId
     */
    private int topicId;

    public PlateDataModel(String type) {
        showMoreTop = false;
        showMoreSub = false;
        topicId = 0;
        plateType = type;
        // The match is case-sensitive; e.g. "replies" gives 3, while "Replies", null or any
        // unlisted value fall to 0.
        if (SORT_REPLIES.equals(type)) {
            sortType = 3;
        } else if (SORT_DATELINE.equals(type)) {
            sortType = 2;
        } else if (SORT_LASTPOST.equals(type)) {
            sortType = 1;
        } else {
            sortType = 0;
        }
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int dataOfTopicId) {
        this.topicId = dataOfTopicId;
    }

    public ForumThreadListData getPlateData() {
        return plateData;
    }

    public void setPlateData(ForumThreadListData data) {
        this.plateData = data;
    }

    /**
     * 是否显示全部置顶数据
     * @return
     */
    public boolean isShowMoreTop() {
        return showMoreTop;
    }

    public void setShowMoreTop(boolean showMoreTop) {
        this.showMoreTop = showMoreTop;
    }

    public int getPageCount() {
        // Returns the thread data's total thread count, not a page number; the adapter treats 0
        // here as having no posts when it chooses the empty row.
        return plateData != null ? plateData.getTotalThreadCount() : 0;
    }

    public int getTotalPages() {
        // Returns the size of the thread data's list, or 0 while no data is set.
        return plateData != null ? plateData.getThreadListSize() : 0;
    }

    /**
     * 是否显示全部子板块
     * @return
     */
    public boolean isShowMoreSub() {
        return showMoreSub;
    }

    public void setShowMoreSub(boolean showMoreSub) {
        this.showMoreSub = showMoreSub;
    }

    public void updateFavorite(int favId, boolean isFavorite) {
        // Ignored while no thread data has been set.
        if (plateData != null) {
            plateData.setIsFavorite(isFavorite);
            plateData.setFavId(favId);
        }
    }

    public int getFavId() {
        return plateData == null ? 0 : plateData.getFavId();
    }

    public boolean isFavorite() {
        return plateData == null ? false : plateData.isFavorite();
    }

    public void clear() {
        // Empties both thread lists in place but keeps the thread data object, so favorite state
        // and its other fields are kept.
        if (plateData != null && plateData.getThreadList() != null) {
            plateData.getThreadList().clear();
        }
        if (plateData != null && plateData.getStickyThreadList() != null) {
            plateData.getStickyThreadList().clear();
        }
    }
}

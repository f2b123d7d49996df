/*
 * Wraps one video slide with its optional blog detail for the pager. The thread id is read from
 * the slide once at construction and is final. equals and hashCode use only that id, so two items
 * for the same thread are equal whatever their blog data.
 */
package com.huawei.fans.bean.forum;

import androidx.annotation.NonNull;

public class VideoPagerItemData {

    public final VideoSlideListData.Videoslide videoslide;
    public BlogDetailInfo blogDetailInfo;
    public boolean showAll;
    public BlogFloorInfo hostFloorInfo;
    public final long tid;


    /**
     * The slide must be non-null because its tid is read here; the blog detail may be null.
     */
    public VideoPagerItemData(@NonNull VideoSlideListData.Videoslide videoslide, BlogDetailInfo blogDetailInfo) {
        this.videoslide = videoslide;
        this.tid = videoslide.getTid();
        setBlogDetailInfo(blogDetailInfo);
    }

    public static VideoPagerItemData create(VideoSlideListData.Videoslide videoslide) {
        return new VideoPagerItemData(videoslide, null);
    }

    public static VideoPagerItemData create(BlogDetailInfo info) {
        VideoSlideListData.Videoslide videoslide = VideoSlideListData.Videoslide.translate(info);
        if (videoslide == null) {
            return null;
        }
        return new VideoPagerItemData(videoslide, info);
    }

    public BlogDetailInfo getBlogDetailInfo() {
        return blogDetailInfo;
    }

    public BlogFloorInfo getHostFloorInfo() {
        return hostFloorInfo;
    }

    public VideoSlideListData.Videoslide getVideoslide() {
        return videoslide;
    }

    public boolean isShowAll() {
        return showAll;
    }

    /**
     * Clears only blogDetailInfo; hostFloorInfo and the slide keep their values.
     */
    public void release() {
        this.blogDetailInfo = null;
    }

    /**
     * Also refreshes hostFloorInfo from the blog and copies it onto the slide only when it is
     * non-null. Passing null therefore clears this item's host floor but leaves the slide's
     * earlier one.
     */
    public void setBlogDetailInfo(BlogDetailInfo blogDetailInfo) {
        this.blogDetailInfo = blogDetailInfo;
        this.hostFloorInfo = blogDetailInfo == null ? null : blogDetailInfo.getHostFloorInfo();
        if (hostFloorInfo != null) {
            videoslide.setHostFloorInfo(hostFloorInfo);
        }
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof VideoPagerItemData) {
            return ((VideoPagerItemData) obj).tid == tid;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of tid together. For example, tid 5 gives 5, and tid
        // 4294967297 (2^32 + 1) gives 0 after the cast.
        return (int) (tid ^ (tid >>> 32));
    }
}

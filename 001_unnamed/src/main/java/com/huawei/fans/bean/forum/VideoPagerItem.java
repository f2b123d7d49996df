/*
 * Adds view-side state to a video pager entry: a blog location, the VideoHolder bound to it and a
 * VideoTask player. A holder is attached through setVideoHolder, and the forwarding methods do
 * nothing until one is set. release drops the location and holder along with the parent's blog
 * data, while the final player stays.
 */
package com.huawei.fans.bean.forum;

import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.VideoTask;

import androidx.annotation.NonNull;

public class VideoPagerItem extends VideoPagerItemData {

    public BlogDetailLocation location = BlogDetailLocation.createLocationResetData(null);
    public VideoHolder videoHolder;

    public VideoPagerItem(@NonNull VideoSlideListData.Videoslide videoslide, BlogDetailInfo blogDetailInfo) {
        super(videoslide, blogDetailInfo);
    }

    public static VideoPagerItem create(VideoSlideListData.Videoslide videoslide) {
        return new VideoPagerItem(videoslide, null);
    }

    /**
     * Returns null when Videoslide.translate cannot build a slide, which happens for blogs without
     * a video or host floor.
     */
    public static VideoPagerItem create(BlogDetailInfo info) {
        VideoSlideListData.Videoslide videoslide = VideoSlideListData.Videoslide.translate(info);
        if (videoslide == null) {
            return null;
        }
        return new VideoPagerItem(videoslide, info);
    }

    public final VideoTask mPlayer = new VideoTask();

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        return super.getHostFloorInfo();
    }

    public BlogDetailLocation getLocation() {
        return location;
    }

    public VideoTask getPlayer() {
        return mPlayer;
    }

    public VideoHolder getVideoHolder() {
        return videoHolder;
    }

    public void justUpdateVideoHolder() {
        if (videoHolder != null) {
            videoHolder.justUpdate();
        }
    }

    @Override
    public void release() {
        super.release();
        // After release, getLocation returns null rather than the reset location created at
        // construction.
        location = null;
        videoHolder = null;
    }

    public void setLocation(BlogDetailLocation location) {
        this.location = location;
    }

    public void setVideoHolder(VideoHolder videoHolder) {
        this.videoHolder = videoHolder;
    }

    public void showPraiseAnimal() {
        if (videoHolder != null) {
            videoHolder.showPraiseAnimal();
        }
    }
}

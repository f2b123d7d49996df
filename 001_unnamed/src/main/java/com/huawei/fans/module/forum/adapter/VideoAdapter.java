/*
 * Holds a list of video pager items and binds each one to a VideoHolder as a row of a single type.
 * setDetail replaces the list with one item built from a blog detail, and loadSlides appends one
 * item per slide. Both rebuild rows through refreshItems and buildItems. setListeners must run
 * before binding, because onBindViewHolder passes both listeners to every holder.
 */
package com.huawei.fans.module.forum.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.VideoPagerItem;
import com.huawei.fans.bean.forum.VideoSlideListData;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.PlayerTaskController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BlogFloorListener;
import unnamed.ListItem;
import unnamed.PlayerListener;

public class VideoAdapter extends BaseRecyclerAdapter<VideoPagerItem> {

    public static final int TYPE_VIDEO = 0;
    /**
     * Final and returned as-is by getVideoItems, so callers see later changes.
     */
    public final List<VideoPagerItem> videoItems = new ArrayList<>();
    public BlogFloorListener mListener;
    public PlayerListener detailCallback;

    /**
     * Appends to the current items instead of replacing them. A null or empty list changes nothing
     * and skips the refresh.
     */
    public void loadSlides(List<VideoSlideListData.Videoslide> videoslides) {
        if (!ArrayUtils2.isEmpty(videoslides)) {
            int size = ArrayUtils2.size(videoslides);
            for (int i = 0 ; i < size ; i++) {
                VideoSlideListData.Videoslide slide = videoslides.get(i);
                VideoPagerItem pagerItem = VideoPagerItem.create(slide);
                videoItems.add(pagerItem);

                // Registers each slide's video URL with its file size in the shared player cache,
                // one call per slide.
                PlayerTaskController.getCache().addCache(slide.getVideo().getVideourl(), slide.getVideo().getFilesize());
            }
            // Refreshes once after the loop rather than once per slide.
            refreshItems();
        }
    }

    @Override
    public void buildItems() {
        // Rows are rebuilt from videoItems on every call, one TYPE_VIDEO row per item in the same
        // order.
        mDatas.clear();
        for (int i = 0 ; i < videoItems.size() ; i++) {
            //noinspection unchecked
            mDatas.add(new ListItem<VideoPagerItem>(TYPE_VIDEO).setData(videoItems.get(i)));
        }
    }

    public void setDetail(BlogDetailInfo info, BlogDetailLocation detailLocation) {
        // The list is cleared first, so the detail item is the only entry afterwards.
        videoItems.clear();
        if (info != null) {
            VideoPagerItem pagerItem = VideoPagerItem.create(info);
            if (pagerItem != null) {
                pagerItem.setLocation(detailLocation);
                videoItems.add(pagerItem);
                refreshItems();
            }
        }
    }

    public void setListeners(BlogFloorListener listener, PlayerListener detailCallback) {
        this.mListener = listener;
        this.detailCallback = detailCallback;
    }

    public List<VideoPagerItem> getVideoItems() {
        return videoItems;
    }

    @NonNull
    @Override
    public AbstractBaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type is ignored because every row is a video.
        return new VideoHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractBaseViewHolder abstractBaseViewHolder, int position) {
        if (abstractBaseViewHolder != null) {
            VideoHolder holder = (VideoHolder)abstractBaseViewHolder;
            //noinspection unchecked
            ListItem<VideoPagerItem> listItem = getListItem(position);
            VideoPagerItem item = listItem.getData();
            holder.bindItem(item, position, mListener, detailCallback);
        }
    }
}

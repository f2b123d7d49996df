/*
 * Shows the plate's header image and reports taps on it. bind takes the header info from the
 * callback's getHeaderInfo rather than from the plate model it receives, and loads the info's top
 * image through the shared loader. The holder keeps that info, so a later tap on the image hands
 * the same object back to onHeaderClick.
 */
package com.huawei.fans.forum.adapter.a;

import com.huawei.fans.forum.module.ForumThreadListData;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.utils.ImageDisplayHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * 子板Head 布局holder
 */
public class PlateHeadHolder implements View.OnClickListener {
    public static final boolean DEFAULT_FLAG = false;

    public static final int VIEW_TYPE_HEAD = 1;

    /**
     * 点击事件回调
     */
    private PlateActionCallback actionCallback;

    /**
     * 头部布局头图
     */
    private final ImageView headImage;

    /**
     * 头部数据Model
     */
    private ForumThreadListData.TopImage headData;

    /**
     * 头部布局的item index
     */
    private int headIndex = 0;

    /**
     * Context
     */
    private Context mContext;

    public final View itemView;

    /**
     * 初始化布局，注册点击事件
     * @param context
     */
    public PlateHeadHolder(Context context) {
        mContext = context;
        itemView = LayoutInflater.from(context).inflate(R.layout.forum_plate_detail_head_container, null);
        // Only the image gets a click listener; taps elsewhere on the row do not reach onClick.
        headImage = (ImageView) itemView.findViewById(R.id.iv_head);
        headImage.setOnClickListener(this);

    }

    /**
     * 绑定数据
     * @param mData 板块数据载体（PlateDataModel）
     * @param mImageLoader 图片加载器，用于加载图片
     * @param imageUrlLoadedSet 所有已加载url set集合，避免重复加载同一图片
     * @param imageRequests 所有的图片加载请求，如需取消可直接取消请求
     * @param callback 点击事件回调，主要是imageView的点击事件
     */
    public void bind(PlateDataModel mData, ImageLoader mImageLoader, HashSet<String> imageUrlLoadedSet,
                     HashMap<String, ImageLoader.ImageContainer> imageRequests, PlateActionCallback callback) {
        plateModel = mData;
        actionCallback = callback;
        // With no callback, neither the header info nor the image is updated, and earlier header
        // info is kept for clicks.
        if (callback != null) {
            headData = callback.getHeaderInfo();
            // 加载图片
            String url = headData == null ? null : headData.getTopImg();
            // An empty or missing URL skips the load call.
            if (!TextUtils.isEmpty(url)) {
                ImageDisplayHelper.loadLargeThumbnail(mImageLoader, url, headImage, this, imageUrlLoadedSet,
                        imageRequests);
            }
        }
    }

    /**
     * 板块数据载体
     */
    private PlateDataModel plateModel;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                if (actionCallback != null) {
                    // headData may be null when getHeaderInfo returned null; it is passed on
                    // unchanged.
                    actionCallback.onHeaderClick(headData);
                }
                break;
            default:
        }
    }

}

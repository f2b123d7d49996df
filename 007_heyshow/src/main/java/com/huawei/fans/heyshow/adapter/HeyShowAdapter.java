/*
 * Binds each HeyShowItem to a list row. The author, title, view count and reply count are shown as
 * text. The cover image and a round avatar are loaded from their URLs. While no-picture mode is
 * on, both image calls are skipped and only the text fields are set.
 */
package com.huawei.fans.heyshow.adapter;

import android.content.Context;

import com.huawei.fans.heyshow.R;
import com.huawei.fans.heyshow.base.BaseListAdapter;
import com.huawei.fans.heyshow.base.ViewHolder;
import com.huawei.fans.heyshow.module.list.bean.HeyShowListBean;

import java.util.List;

/**
 * fans_heyshow的适配器
 */
public class HeyShowAdapter extends BaseListAdapter<HeyShowListBean.HeyShowItem> {
    private Boolean noPictureMode = false;
    public Context mContext;

    public HeyShowAdapter(Context context, List<HeyShowListBean.HeyShowItem> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        mContext = context;
    }

    /**
     * The flag is only read in convert, so it takes effect when a row is next bound; this method
     * itself triggers no rebind.
     */
    public void setNoPictureMode(Boolean noPictureMode) {
        this.noPictureMode = noPictureMode;
    }

    @Override
    public void convert(ViewHolder viewHolder, HeyShowListBean.HeyShowItem itemBean) {
        viewHolder.setText(R.id.username, itemBean.getAuthor());
        // Appending "" turns the count into a String whatever its type, for example 120 becomes
        // "120".
        viewHolder.setText(R.id.PlayNumber, itemBean.getViews() + "");
        viewHolder.setText(R.id.replays, itemBean.getReplies() + "");
        viewHolder.setText(R.id.ViewTitle, itemBean.getTitle());
        // In no-picture mode neither image URL is handed to the ViewHolder, so no image is loaded.
        if (!noPictureMode) {
            viewHolder.setNetworkImage(R.id.heyshow_image, itemBean.getImgUrl());
            viewHolder.setCircleImage(R.id.iv_hew_show_head_image, itemBean.getAvatar());
        }
    }

}

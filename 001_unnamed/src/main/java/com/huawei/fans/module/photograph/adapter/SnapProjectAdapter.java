package com.huawei.fans.module.photograph.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.bean.photograph.ActiveBean;

import java.util.List;

import unnamed.AppColors;
import unnamed.ImageLoader;

/**
 * The photo events of the event tab: cover, title, views and the number of photos posted.
 */
public class SnapProjectAdapter extends BaseQuickAdapter<ActiveBean, BaseViewHolder> {
    public final Activity mActivity;
    private boolean noPictureMode;

    public SnapProjectAdapter(int layoutResId, List<ActiveBean> data, Activity activity) {
        super(layoutResId, data);
        this.mActivity = activity;
    }

    public void setNoPictureMode(boolean noPictureMode) {
        this.noPictureMode = noPictureMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveBean item) {
        helper.setText(R.id.event_title, item.getTitle());
        helper.setText(R.id.event_views, item.getViews());
        helper.setText(R.id.event_num, String.valueOf(item.getNum()));
        ImageView cover = helper.getView(R.id.event_image);
        if (noPictureMode) {
            cover.setImageResource(R.mipmap.ic_diable);
            cover.setBackgroundColor(AppColors.PLACEHOLDER_BACKGROUND);
        } else {
            ImageLoader.loadImage(mActivity, item.getImgurl(), cover);
        }
    }
}

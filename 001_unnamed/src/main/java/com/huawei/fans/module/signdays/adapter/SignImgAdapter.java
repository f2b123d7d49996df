/*
 * Binds each quick-entry image at the content width minus 24dp, with a height set to a fixed
 * fraction of that width. Each image is registered as a clickable child with the base adapter.
 */
package com.huawei.fans.module.signdays.adapter;

import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.signdays.bean.SignListBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;

public class SignImgAdapter extends BaseQuickAdapter<SignListBean.QuickenterBean, BaseViewHolder> {

    public float ratio;

    public SignImgAdapter(int layoutResId, @Nullable List<SignListBean.QuickenterBean> data, float ratio) {
        super(layoutResId, data);
        this.ratio = ratio;
    }

    @Override
    public void convert(BaseViewHolder helper, SignListBean.QuickenterBean item) {

        // For example, with a content width of 1080 px and dp(24.0F) giving 72 px, the width is
        // 1008 px and the height is round(1008 × 0.39880952) = 402 px.
        int width = Math.round((ScreenUtils.getContentWidth(mContext) - DensityUtils.dp(24.0F)) / 1.0F);
        int height = Math.round(width * 0.39880952F);
        ImageView itemImage = helper.getView(R.id.sign_days_item_img);

        ImageLoader.display(mContext,
                item.getIcon(),
                itemImage,
                width, height,
                8);

        // Registers the image as a clickable child view, so the base adapter reports taps on it.
        helper.addOnClickListener(R.id.sign_days_item_img);
        ImageView imageView = helper.getView(R.id.sign_days_item_img);

    }
}

/*
 * Binds welfare list entries to a grid of images, two per row. convert computes each image's size
 * from the screen's content width, applies it with a numbered accessibility description and then
 * loads the icon at that size through ImageLoader.
 */
package com.huawei.fans.module.recommend.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ScreenUtils;

public class FuliAdapter extends BaseQuickAdapter<FuliListBean.WelfarelistBean, BaseViewHolder> {

    public FuliAdapter(int layoutResId, @Nullable List<FuliListBean.WelfarelistBean> data) {
        super(layoutResId, data);
    }
    @Override
    public void setNewData(@Nullable List<FuliListBean.WelfarelistBean> newData) {
        super.setNewData(newData);
    }

    @Override
    public void convert(BaseViewHolder helper, FuliListBean.WelfarelistBean item) {
        ScreenUtils.setCurvedSurfacePadding(helper.getView(R.id.root_layout));
        // Takes 40dp off the content width and halves the rest for two columns. For example,
        // 1080px at density 3 gives (1080 - 120) / 2 = 480.
        float contentWidth = ((float) (ScreenUtils.getContentWidth(mContext) - DensityUtils.dpToPx(40))) / 2;
        int width = Math.round(contentWidth);
        // A 0.5625 ratio is 16:9, so the 480px width above gives a 270px height.
        int height = Math.round(contentWidth * 0.5625f);
        // The layout position is 0-based, so one is added to number the images from 1 in the
        // description.
        setImageSize((ImageView) helper.getView(R.id.fuli_imageview), width, height,helper.getLayoutPosition()+1);
        ImageLoader.loadImage(mContext,item.getIcon(),(ImageView) helper.getView(R.id.fuli_imageview),width,height,8);
    }
    private void setImageSize(ImageView mImageView, int width, int height,int position) {
        // Changes the existing layout params in place, so the view must already have params from
        // its layout.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        mImageView.setLayoutParams(params);
        mImageView.setContentDescription("花粉福利第"+position+"张图");
    }
}

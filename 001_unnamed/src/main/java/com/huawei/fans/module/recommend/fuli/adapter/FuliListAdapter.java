/*
 * Binds each welfare item to a grid cell. The image is sized to half of the content width minus
 * 48dp, at a 16:9 ratio. The cell then shows the item name and loads the icon at that same size,
 * with 8 passed as the last argument to ImageLoader.load.
 */
package com.huawei.fans.module.recommend.fuli.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.recommend.fuli.bean.FuliListBean;

import java.util.List;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import androidx.annotation.Nullable;
import unnamed.ScreenUtils;

/**
 * 福利列表的adapter
 */
public class FuliListAdapter extends BaseQuickAdapter<FuliListBean.WelfarelistBean, BaseViewHolder> {

    public FuliListAdapter(int layoutResId, @Nullable List<FuliListBean.WelfarelistBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FuliListBean.WelfarelistBean item) {
        /* 获取屏幕宽度 */
        final float width = ScreenUtils.getContentWidth(mContext);
        /* 计算item宽度 */
        float itemWidth = (width - DensityUtils.dpToPx(48)) / 2;
       
        /* 进行宽高比的转换 */
        int finalWidth = Math.round(itemWidth);
        // For a content width of 1080px where dpToPx(48) is 144px, itemWidth is (1080-144)/2 =
        // 468. The image is then 468 by round(468*9/16) = round(263.25) = 263.
        int finalHeight = Math.round(itemWidth * 9 / 16);
        ImageView imageView = (ImageView) helper.getView(R.id.fuli_list_imageview);
        // The view is sized before the load, so the view and the requested image share the same
        // dimensions.
        setImageSize(imageView, finalWidth, finalHeight);
        /* 设置标题 */
        TextView title = (TextView) helper.getView(R.id.fuli_title);
        title.setText(item.getName());
        /* 请求图片 */
        ImageLoader.load(mContext,item.getIcon(),imageView,finalWidth,finalHeight, 8);
    }
    
    
    /**
     * Edits the view's existing layout params in place and sets them back so the view is laid out
     * again. The view must already have layout params.
     */
    private void setImageSize(ImageView imageView, int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
    }
}

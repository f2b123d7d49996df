/*
 * Binds the cells of a two-column photo grid. Each cell shows a praise-count text, which is also
 * its content description, and an image. bindImage sizes the image to half of the content width
 * minus 40dp, sets its height from the image's aspect ratio, and loads a rounded thumbnail at
 * exactly that size.
 */
package com.huawei.fans.module.mine.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MinePhotoBean;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.RoundedCornersTransformation;
import unnamed.LoginUtils;

/**
 * 我的美摄列表适配器
 */
public class MinePhotoAdapter extends MineBaseAdapter<MinePhotoBean> {

    public MinePhotoAdapter(List<MinePhotoBean> data) {
        super(R.layout.fans_mine_item_photo, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MinePhotoBean item) {
        //获赞数
        ((TextView) helper.getView(R.id.praise_num)).setContentDescription(
                "获得了" + item.getPerfect() + "个赞");
        // The visible text and the content description above use the same sentence, so screen
        // readers read what is shown.
        helper.setText(R.id.praise_num, "获得了" + item.getPerfect() + "个赞");

        bindImage((ImageView) helper.getView(R.id.image_item), item);
        ((ImageView) helper.getView(R.id.image_item)).setContentDescription("当前第" + (helper.getAdapterPosition()+1) + "个美图贴");
    }

    /**
     * 绑定图片组件
     */
    private void bindImage(ImageView imageView, MinePhotoBean item) {
        // Reuses the view's own params when present, so other fields they hold are kept.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        /**两列图片，减去40dp间隔*/
        int screenWidth = ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext, 40.0f);
        // Adding 0.00f forces float division. A zero width makes the ratio infinite, or NaN when
        // the height is also zero.
        float wh = item.getmImageHeight() / (item.getmImageWidth() + 0.00f);
        int widthPx = screenWidth / 2;
        // Example: a 1080px content width minus 40dp at density 3 (120px) gives 960, so the cell
        // is 480px wide, and a 600x800 image gives a ratio of 1.333 and a height of 640.
        int heightPx = Math.round(widthPx * wh);
        layoutParams.width = widthPx;
        layoutParams.height = heightPx;
        imageView.setLayoutParams(layoutParams);
        // The thumbnail URL comes from LoginUtils.appendThumbnailParam, and the computed box is
        // passed so the load matches the layout size.
        ImageLoader.loadRoundedImage(mContext, LoginUtils.appendThumbnailParam(mContext, item.getmUrl()), imageView, item.getColor(), RoundedCornersTransformation.Corners.ALL, new int[]{widthPx, heightPx});
        Logger5.e("我的美摄会3：---"+item.toString() +widthPx +"...." + heightPx);
    }
}

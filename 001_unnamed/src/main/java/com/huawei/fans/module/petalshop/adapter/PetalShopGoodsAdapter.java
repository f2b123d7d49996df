/*
 * Binds petal-shop goods into cells. Each cell shows the name, the price and price label, a status
 * badge picked from goods_status, and an auction price view toggled by ctypeid. loadGoodsImage
 * then sizes the image as a square from the content width and loads it with only the top corners
 * rounded.
 */
package com.huawei.fans.module.petalshop.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.petalshop.bean.PetalShopGoodsBean;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;
import unnamed.RoundedCornersTransformation;

/**
 * 花瓣商城
 *
 */
public class PetalShopGoodsAdapter extends MineBaseAdapter<PetalShopGoodsBean> {


    /**
     * uid is accepted but not stored; the item layout is fixed to fans_petalshop_goods_item.
     */
    public PetalShopGoodsAdapter(@Nullable List<PetalShopGoodsBean> data, String uid) {
        super(R.layout.fans_petalshop_goods_item, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PetalShopGoodsBean item) {
        baseViewHolder.setText(R.id.goods_title, item.getName());
        baseViewHolder.setText(R.id.goods_price, String.valueOf(item.getPrice()));
        baseViewHolder.setText(R.id.goods_price_text, item.getPrice_name());
        Logger5.e("PetalShopGoodsAdapter isend = " + item.getIs_end() + "    isstart = " + item.getIs_start());
        // Codes 1, 2 and 3 each have their own badge; any other value, including 0, gets the
        // in-progress badge.
        if (item.getGoods_status() == 1) {// 已结束
            baseViewHolder.setBackgroundRes(R.id.goods_type, R.mipmap.goods_over);
        } else if (item.getGoods_status() == 2) {// 即将开始
            baseViewHolder.setBackgroundRes(R.id.goods_type, R.mipmap.about_begin);
        } else if (item.getGoods_status() == 3) {
            baseViewHolder.setBackgroundRes(R.id.goods_type, R.mipmap.out_of_sight);
        } else {
            baseViewHolder.setBackgroundRes(R.id.goods_type, R.mipmap.in_progress);
        }
        // ctypeid 3 shows the auction view and 1 hides it; other values leave the visibility a
        // recycled view already had.
        if (item.getCtypeid() == 3) {
            baseViewHolder.getView(R.id.goods_price_auction).setVisibility(View.VISIBLE);
        } else if (item.getCtypeid() == 1) {
            baseViewHolder.getView(R.id.goods_price_auction).setVisibility(View.GONE);
        }
        final ImageView goodsImg = baseViewHolder.getView(R.id.goods_image);
        loadGoodsImage(goodsImg, item);
    }

    private void loadGoodsImage(ImageView goodsImg, PetalShopGoodsBean item) {
        ViewGroup.LayoutParams la = goodsImg.getLayoutParams();
        // Layout params can be null before the view is attached, so defaults are created to hold
        // the size.
        if (la == null) {
            la = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // For example, if the content width is 1080 px and 24dp converts to 72 px, each side is
        // (1080 - 72) / 2 = 504 px. Integer division drops an odd pixel.
        final int width = (ScreenUtils.getContentWidth(mContext) - ScreenUtils.dpToPx(mContext, 24.0F)) / 2;
        la.width = width;
        la.height = width;
        goodsImg.setLayoutParams(la);
        // The load uses the same width and height as the view, with a radius of 8 on the top
        // corners only.
        ImageLoader.loadCornerImage(mContext, item.getAtt(), goodsImg, width, width, 8, RoundedCornersTransformation.Corners.TOP);
    }


}

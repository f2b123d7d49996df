/*
 * Shows a shop guide image and sends clicks on the whole item to a debounced listener built with
 * this holder. That listener can read the floor listener through getListener, which is null until
 * bindGuide has run.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.ShopGuide;

import unnamed.BlogFloorListener;
import unnamed.BlogGuideClickListener;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;
import androidx.annotation.NonNull;

public class BlogGuideHolder extends AbstractBaseViewHolder {
    public final View mConvertView;
    public final ImageView mImageView;
    public BlogFloorListener mListener;
    public DebouncedClickListener mClickListener = new BlogGuideClickListener(this);

    public BlogGuideHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_blog_floor_guide);

        mConvertView = this.itemView;
        mImageView = (ImageView) mConvertView.findViewById(R.id.iv_guide);

        (mConvertView).setOnClickListener(mClickListener);
    }

    public static BlogFloorListener getListener(BlogGuideHolder holder) {
        return holder.mListener;
    }

    /**
     * Stores the listener before it is used, so later clicks see it. The listener must not be
     * null. When there is no guide, the image view is left unchanged.
     */
    public void bindGuide(BlogFloorListener listener) {
        this.mListener = listener;
        ShopGuide shopGuide = mListener.getShopGuide();
        if (shopGuide != null) {
            ImageLoader.loadGuideImage(this.getContext(), shopGuide.getImgurl(), mImageView);
        }
    }
}

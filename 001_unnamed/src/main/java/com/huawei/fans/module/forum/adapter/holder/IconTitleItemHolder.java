/*
 * Binds a post title with a small remote icon into a reusable row view, and sends row clicks
 * through a debounced listener built from this holder. bind records the callback and item first.
 * It then sets the title, resizes the icon area and hides the icon before starting an asynchronous
 * load, whose callback object receives this holder. The static accessors expose the holder's bound
 * item, callback and icon view by holder reference.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogItemInfo;

import unnamed.DebouncedClickListener;
import unnamed.InputFilters;
import unnamed.ImageLoader;
import unnamed.IconTitleClickListener;
import unnamed.IconTitleLoadCallback;
import unnamed.BlogItemCallback;
import unnamed.DensityUtils;

public class IconTitleItemHolder<T> extends AbstractBaseViewHolder {

    public final TextView tvTitle;
    public final ViewGroup iconLayout;
    public final ImageView iconImage;
    public final View divider;
    public final View mConvertView;

    public BlogItemInfo item;

    public BlogItemCallback mCallBack;

    /**
     * Field initializers run after the superclass constructor but before the constructor body, so
     * this listener already exists when the constructor sets it on the row view.
     */
    public DebouncedClickListener mClickListener = new IconTitleClickListener(this);


    public IconTitleItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_icon_title);
        mConvertView = itemView;
        tvTitle = (TextView) mConvertView.findViewById(R.id.tv_title);
        iconLayout = (ViewGroup) mConvertView.findViewById(R.id.layout_icon);
        iconImage = (ImageView) mConvertView.findViewById(R.id.iv_icon);
        divider = mConvertView.findViewById(R.id.divider);
        mConvertView.setOnClickListener(mClickListener);
    }

    public static BlogItemCallback getCallBack(IconTitleItemHolder holder) {
        return holder.mCallBack;
    }

    /**
     * Returns the same field as getCallBack.
     */
    public static BlogItemCallback getListener(IconTitleItemHolder holder) {
        return holder.mCallBack;
    }

    public static BlogItemInfo getItem(IconTitleItemHolder holder) {
        return holder.item;
    }

    public static ImageView getIconImage(IconTitleItemHolder holder) {
        return holder.iconImage;
    }

    public void bind(BlogItemInfo itemInfo, boolean isFirst, BlogItemCallback CallBack) {
        this.mCallBack = CallBack;
        // The item and callback are stored before the null check, so binding null clears the
        // previous item but leaves the old views as they were.
        this.item = itemInfo;
        if (itemInfo == null) {
            return;
        }

        String title = itemInfo.getSubject();
        tvTitle.setText(title);
        InputFilters.replaceFilters(tvTitle, InputFilters.newCombiningCharFilter(false));

        // Icon sizes are reset in pixels converted from dp on every bind, so the row keeps a fixed
        // icon size whatever the loaded image's size.
        iconImage.getLayoutParams().height = DensityUtils.dp2px(15);
        iconLayout.getLayoutParams().height = DensityUtils.dp2px(19);

        // The icon is hidden on each bind before the new load starts, so a reused row does not
        // keep showing the previous item's icon in the meantime.
        iconImage.setVisibility(View.GONE);
        ImageLoader.loadWithCallback(getContext(), itemInfo.getIconurl(), new IconTitleLoadCallback(this));
    }
}

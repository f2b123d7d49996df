/*
 * Shows a post as a title-only row with an optional divider. bind records the item and callback,
 * then sets the title through ViewUtils.setEmoticonText when the post has an icon URL, or as plain
 * text when it has none. A debounced TitleClickListener, created with this holder, handles taps on
 * the whole row. loadIconFor starts an icon load whose PlateBlogTitleUpdater receives the holder,
 * the item, the subject and the divider flag.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogItemInfo;

import unnamed.BlogItemCallback;
import unnamed.DebouncedClickListener;
import unnamed.InputFilters;
import unnamed.ImageLoader;
import unnamed.Logger5;
import unnamed.StringUtils;
import unnamed.TitleClickListener;
import unnamed.PlateBlogTitleUpdater;
import unnamed.ViewUtils;

public class PlateBlogTitleItemHolder extends AbstractBaseViewHolder {
    public BlogItemCallback mCallBack;
    public BlogItemInfo item;
    public final TextView tvTitle;
    public final View mConvertView;
    public final View divider;
    /**
     * Built with this holder, so it can read the bound item and callback through the static
     * getters below.
     */
    public DebouncedClickListener mClickListener = new TitleClickListener(this);

    public PlateBlogTitleItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_plate_blog_title);
        mConvertView = itemView;
        tvTitle = mConvertView.findViewById(R.id.tv_top_title);
        InputFilters.replaceFilters(tvTitle, InputFilters.newCombiningCharFilter(false));
        divider = mConvertView.findViewById(R.id.divider);

        mConvertView.setOnClickListener(mClickListener);
    }

    /**
     * Stores the callback and item before the null check, so after a null bind the click listener
     * sees a null item while the title and divider keep their previous state.
     */
    public void bind(BlogItemInfo itemInfo, boolean hideDivider, BlogItemCallback callback) {
        this.mCallBack = callback;
        this.item = itemInfo;
        if (item == null) {
            return;
        }
        bindTitle(item);
        // When hideDivider is true, the divider is set to GONE, which removes its space as well as
        // hiding it.
        divider.setVisibility(hideDivider ? View.GONE : View.VISIBLE);
    }

    private void bindTitle(BlogItemInfo itemInfo) {
        final String subject = itemInfo.getSubject();
        // Logs the icon URL at info level on every title bind.
        Logger5.i("jdoe3333 " + itemInfo.getIconurl());
        if (!StringUtils.isEmpty(itemInfo.getIconurl())) {
            ViewUtils.setEmoticonText(itemInfo.getIconurl(), subject, tvTitle);
        } else {
            tvTitle.setText(subject);
        }
    }

    private void loadIcon(BlogItemInfo itemInfo, String subject, boolean hideDivider) {
        ImageLoader.loadIconWithCallback(getContext(), itemInfo.getIconurl(),
                new PlateBlogTitleUpdater(this, hideDivider, itemInfo, subject));
    }

    public static BlogItemCallback getCallBack(PlateBlogTitleItemHolder holder) {
        return holder.mCallBack;
    }

    public static BlogItemInfo getItem(PlateBlogTitleItemHolder holder) {
        return holder.item;
    }

    public static TextView getTitle(PlateBlogTitleItemHolder holder) {
        return holder.tvTitle;
    }

    public static void loadIconFor(PlateBlogTitleItemHolder holder, BlogItemInfo itemInfo, String subject, boolean hideDivider) {
        holder.loadIcon(itemInfo, subject, hideDivider);
    }
}

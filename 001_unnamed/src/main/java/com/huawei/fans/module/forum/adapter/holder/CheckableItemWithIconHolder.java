/*
 * Extends the checkable dialog row with a leading icon, using a layout that also holds an icon
 * view. Each bind method first runs the parent's title and subtitle bind, then overwrites the
 * container height and resizes the icon, so these sizes replace the parent's 62dp default. The
 * Drawable form hides the icon when it gets null. The URL form hands loading to ImageLoader.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

import unnamed.ImageLoader;
import unnamed.ScreenUtils;

public class CheckableItemWithIconHolder<T> extends CheckableItemHolder<T> {

    public ImageView icon;

    public CheckableItemWithIconHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_with_icon_checkable);
        // The superclass constructor has already set itemLayout, and the chosen layout must
        // contain an icon view.
        icon = (ImageView) itemLayout.findViewById(R.id.icon);
    }

    public void bindIconTitle(T data, boolean isChecked, String title,
                              Drawable iconUrl, int position, View.OnClickListener l) {
        bindIconTitleWithSubtitle(data, isChecked, title, null, iconUrl, position, l);
        if (iconUrl != null) {
            icon.setImageDrawable(iconUrl);
        }
    }

    public void bindIconTitleWithSubtitle(T data, boolean isChecked,
            String title, String subtitle, Drawable  iconUrl, int position, View.OnClickListener l) {
        super.bindTitleWithSubtitle(data, isChecked, title, subtitle, position, l);

        int height = ScreenUtils.dpToPx(HwFansApplication.getContext(), 62);
        container.getLayoutParams().height = height;

        // 40dp is written both to the layout params and to the max bounds, so the icon stays 40dp
        // square whatever the drawable's own size.
        int iconWH = ScreenUtils.dpToPx(HwFansApplication.getContext(), 40);
        icon.getLayoutParams().width = iconWH;
        icon.getLayoutParams().height = iconWH;
        icon.setMaxWidth(iconWH);
        icon.setMaxHeight(iconWH);

        // A null drawable hides the icon with GONE, so it takes no space. A reused holder that
        // gets a drawable is made visible again here.
        icon.setVisibility(iconUrl != null ? View.VISIBLE : View.GONE);

        if (iconUrl != null) {
            icon.setImageDrawable(iconUrl);
        }
    }

    /**
     * Larger variant with a 72dp row and a 48dp icon loaded from a URL. The icon is made visible
     * on every bind, since holders are reused.
     */
    public void bindIconSubtitleUrl(T data, boolean isChecked, String title, String subtitle,
                                         String iconUrl, int position, View.OnClickListener l) {
        super.bindTitleWithSubtitle(data, isChecked, title, subtitle, position, l);

        int height = ScreenUtils.dpToPx(HwFansApplication.getContext(), 72);
        container.getLayoutParams().height = height;

        int iconWH = ScreenUtils.dpToPx(HwFansApplication.getContext(), 48);
        icon.getLayoutParams().width = iconWH;
        icon.getLayoutParams().height = iconWH;
        icon.setMaxWidth(iconWH);
        icon.setMaxHeight(iconWH);


        icon.setVisibility(View.VISIBLE);
        // Requests the image at the same pixel size just given to the view.
        ImageLoader.loadImage(getContext(), iconUrl, icon, iconWH, iconWH, 4);
        setChecked(isChecked);
    }

}

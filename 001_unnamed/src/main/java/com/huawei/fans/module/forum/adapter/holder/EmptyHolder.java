/*
 * Fills one list row with a solid block: bind sets the image height and paints it with a color,
 * and the other methods choose that color and height. Dividers use the color_divider resource at 8
 * dp or 1 px; spacers are transparent, so they only take up room.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.DensityUtils;

public class EmptyHolder extends AbstractBaseViewHolder {

    /**
     * The lookup runs as a field initializer, which happens after the super constructor has
     * inflated itemView.
     */
    private ImageView emptyImage = (ImageView) itemView.findViewById(R.id.iv_empty);

    public EmptyHolder(ViewGroup parent) {
        super(parent, R.layout.view_empty);
    }

    public void bind(int color, int height) {
        emptyImage.getLayoutParams().height = height;
        emptyImage.setImageDrawable(new ColorDrawable(color));
    }

    public void bindDivider(int height) {
        int dividerColor = itemView.getContext().getResources()
                .getColor(R.color.color_divider);
        bind(dividerColor, height);
    }

    public void bindDividerSpacing() {
        bindDivider(DensityUtils.dp2px(8));
    }

    public void bindThinDivider() {
        bindDivider(1);
    }

    public void bindSpacer(int height) {
        // The spacer takes up space without drawing anything.
        bind(Color.TRANSPARENT, height);
    }

    public void bindDefaultSpacer() {
        bindSpacer(DensityUtils.dp2px(8));
    }
}

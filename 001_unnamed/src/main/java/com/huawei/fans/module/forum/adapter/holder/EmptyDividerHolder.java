/*
 * Shows a blank divider row by setting an ImageView's height and filling it with a ColorDrawable
 * of the given colour. The helper methods pick preset pairs: transparent at 8dp, a themed group
 * colour at 8dp, or the snapshot background colour at 1 pixel. bind takes its height in pixels.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.DensityUtils;

public class EmptyDividerHolder extends AbstractBaseViewHolder {

    public ImageView dividerView;

    public EmptyDividerHolder(ViewGroup parent) {
        super(parent, R.layout.view_empty);

        dividerView = (ImageView) itemView.findViewById(R.id.iv_empty);
    }

    public void setDividerHeight(int height) {
        bind(Color.TRANSPARENT, height);
    }

    public void bind(int color, int height) {
        dividerView.getLayoutParams().height = height;
        dividerView.setImageDrawable(new ColorDrawable(color));
    }

    public void bindDividerWithMargins(int color, int height, int leftMargin, int rightMargin) {
        dividerView.getLayoutParams().height = height;
        dividerView.setImageDrawable(new ColorDrawable(color));
        // The cast requires the parent of iv_empty to supply margin-capable layout params;
        // otherwise a ClassCastException is thrown.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) dividerView.getLayoutParams();
        marginLayoutParams.leftMargin = leftMargin;
        marginLayoutParams.rightMargin = rightMargin;
    }

    public void useDefaultHeight() {
        // 8dp is converted to pixels here because bind takes a pixel height.
        setDividerHeight(DensityUtils.dp2px(8));
    }

    public void useGroupDividerColor() {
        bind(itemView.getContext().getResources().getColor(R.color.theme_color_divider_group), DensityUtils.dp2px(8));
    }

    public void useSnapshotDividerColor() {
        // This height is a raw 1 pixel, not converted from dp, so the line stays one pixel thick
        // at any density.
        bind(itemView.getContext().getResources().getColor(R.color.snapshot_background_color), 1);
    }
}

/*
 * Section title row reused for several list sections. Each show method sets the label and style on
 * one TextView, and clicks on the row go to a SubTagClickListener built with this holder. There
 * are two style paths: applyBaseStyle, which sets the height to 48dp and the text to 16dip bold,
 * and bind, which applies default padding and 15dip text, then sets the bold flag. The paths touch
 * different properties, so a recycled row can carry settings across. For example, showComment
 * after showHotFeedback keeps the 20/10 top and bottom padding, because applyBaseStyle sets no
 * padding.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.DebouncedClickListener;
import unnamed.SubTagClickListener;
import unnamed.DensityUtils;

/**
 * SubTagHolder
 * <p>
 * tags.
 *
 */
public class SubTagHolder extends AbstractBaseViewHolder {

    public final View mConvertView;

    public final TextView subTab;

    public DebouncedClickListener mListener = new SubTagClickListener(this);

    public SubTagHolder(ViewGroup parent) {
        super(parent, R.layout.item_sub_tab);
        mConvertView = itemView;
        // The holder is stored as the row's tag so code holding only the view can reach it.
        mConvertView.setTag(this);
        subTab = (TextView) mConvertView.findViewById(R.id.sub_tab);
        mConvertView.setOnClickListener(mListener);
    }

    /**
     * The height is written straight into the existing layout params and takes effect on the next
     * layout pass.
     */
    private void applyBaseStyle() {
        // 控件的高度
        subTab.getLayoutParams().height = DensityUtils.dpToPx(48);
        // 控件文字的大小
        subTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // 控件文字的类型
        subTab.getPaint().setFakeBoldText(true);
    }

    private void applyDefaultPadding() {
        // 控件文字显示位置
        subTab.setPadding(DensityUtils.dpToPx(16), DensityUtils.dpToPx(20),
                DensityUtils.dpToPx(16), DensityUtils.dpToPx(10));
        // 控件文字的大小
        subTab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
    }

    /**
     * Unlike the other paths, this uses sp, so the 13 size follows the font scale; padding is
     * 16/10/16/4dp.
     */
    private void applySmallStyle() {
        // 控件文字显示位置
        subTab.setPadding(DensityUtils.dpToPx(16), DensityUtils.dpToPx(10),
                DensityUtils.dpToPx(16), DensityUtils.dpToPx(4));
        // 控件文字的大小
        subTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    }

    /**
     * Padding and size come first, then the text, then the bold flag. Height is not set, so it
     * keeps any earlier 48dp.
     */
    private void bind(int titleRes, boolean isDefaultWeight) {
        applyDefaultPadding();
        subTab.setText(titleRes);
        // 控件文字的类型
        subTab.getPaint().setFakeBoldText(isDefaultWeight);
    }

    public void showAllExtraTopic(boolean hasResetTime) {
        applyBaseStyle();
        // Top padding is 14dp when hasResetTime is true and 26dp otherwise, with no bottom
        // padding.
        subTab.setPadding(DensityUtils.dpToPx(16), DensityUtils.dpToPx(hasResetTime ? 14 : 26),
                DensityUtils.dpToPx(16), DensityUtils.dpToPx(0));
        subTab.setText(R.string.tag_all_extra_topic);
    }

    public void showComment() {
        applyBaseStyle();
        subTab.setText(R.string.tag_comment);
    }

    public void showHotFeedback() {
        bind(R.string.msg_hot_feedback_tab, true);
    }

    public void showRecommendInterest() {
        applyBaseStyle();
        subTab.setText(R.string.tag_recommend_interest);
    }

    public void showMainPlate() {
        bind(R.string.tag_main_plate, true);
    }

    public void showPlateType() {
        bind(R.string.tag_plate_type, true);
    }

    public void showRecentlyRead() {
        applyBaseStyle();
        // A fixed 14dp top and no bottom padding override whatever an earlier bind left.
        subTab.setPadding(DensityUtils.dpToPx(16), DensityUtils.dpToPx(14),
                DensityUtils.dpToPx(16), DensityUtils.dpToPx(0));
        subTab.setText(R.string.tag_recently_read);
    }

    public void showRecommendSnap() {
        applyBaseStyle();
        subTab.setText(R.string.tag_recommend_snap);
        // Padding is set after the text, clearing top and bottom to 0 while keeping 16dp on each
        // side.
        subTab.setPadding(DensityUtils.dpToPx(16), 0, DensityUtils.dpToPx(16), 0);
    }

    public void showSubPlate() {
        bind(R.string.sub_tab_sub_plate, true);
    }
}

/*
 * Single text row reused for several messages: a subject description, a reward tip followed by a
 * realtime subject, a publish feedback tip, or an edit tip. Each method rewrites the text and some
 * of the styling on the same TextView. updateText sets size, color and padding. appendText sets
 * only color and text, showPublishFeedbackTip sets text, size and color, and showEditTip sets only
 * text. Properties a call leaves alone keep whatever an earlier bind of the recycled row set, so
 * callers that need a fixed look must call updateText first.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.StringUtils;
import unnamed.ItemLayoutDimens;
import androidx.annotation.NonNull;
import unnamed.DensityUtils;

/**
 * holder for simple text display.
 */
public class SimpleTextHolder extends AbstractBaseViewHolder {
    public View mConvertView;
    // desctiption text.
    public TextView descriptionText;

    public SimpleTextHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_simple_text);
        mConvertView = itemView;
        // The holder is stored as the row's tag so code holding only the view can reach it.
        mConvertView.setTag(this);
        descriptionText = (TextView) mConvertView.findViewById(R.id.tv_description);
    }

    /**
     * update the text.
     */
    public void updateText(String subject, boolean hasShowAllPermission,
                           boolean isManageModeEnabled) {
        descriptionText.setText(subject);
        // Show-all permission selects 15sp text; otherwise 14sp is used.
        if (hasShowAllPermission) {
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else {
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        descriptionText.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color
                .textcolor_8d));
        // Both sides use minPadding minus 16dp, with a 12dp top and no bottom. For example, a
        // minPadding of 24 gives 8dp on each side.
        if (hasShowAllPermission) {
            int paddingLeft =
                    DensityUtils.dpToPx((ItemLayoutDimens.minPadding() - 16));
            int paddingRight =
                    DensityUtils.dpToPx((ItemLayoutDimens.minPadding() - 16));
            int paddingTop =
                    DensityUtils.dpToPx(12);
            descriptionText.setPadding(paddingLeft, paddingTop,
                    paddingRight, 0);
        } else {
            // Left padding comes from fullOffset and right padding from defaultPadding, each minus
            // 16dp, with no top or bottom padding.
            int paddingLeft =
                    DensityUtils.dpToPx((ItemLayoutDimens.fullOffset() - 16));
            int paddingRight =
                    DensityUtils.dpToPx((ItemLayoutDimens.defaultPadding() - 16));
            descriptionText.setPadding(paddingLeft, 0,
                    paddingRight, 0);
        }
    }

    /**
     * append real time subject.
     */
    public void appendText(String realTimeSubject, boolean searchKeyExist) {
        descriptionText.setTextColor(HwFansApplication.getContext().getResources().getColor(R
                .color.color_8d8d8d));
        // Append the text followed by description
        descriptionText.setText(R.string.msg_reward_tip);
        if (StringUtils.isEmpty(realTimeSubject)) {
            return;
        }

        // When searchKeyExist is true, the whole realtime subject is colored red, not just a
        // matching part.
        if (searchKeyExist) {
            SpannableStringBuilder searchStr = new SpannableStringBuilder(realTimeSubject);
            int searchKeyColor =
                    HwFansApplication.getContext().getResources().getColor(R.color
                            .textcolor_red_fa2a2d);
            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(searchKeyColor);
            // The span runs from 0 to the full length, so "abc" is spanned over 0..3 and every
            // character is covered. EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text
            // inserted at either edge.
            int totalLength = StringUtils.length(realTimeSubject);
            searchStr.setSpan(colorSpan, 0, totalLength,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            descriptionText.append(searchStr);
        } else {
            descriptionText.append(realTimeSubject);
        }
    }

    /**
     * show tip on publish feedback.
     */
    public void showPublishFeedbackTip() {
        descriptionText.setText(R.string.msg_publish_feedback_tip);
        // Size and color are set here but padding is not, so it keeps the last value from
        // updateText.
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        descriptionText.setTextColor(HwFansApplication.getContext().getResources().getColor(R
                .color.textcolor_8d));
    }

    /**
     * show edit tip.
     */
    public void showEditTip() {
        // Only the text changes; size, color and padding stay as an earlier bind left them.
        descriptionText.setText(R.string.msg_edit_tip);
    }
}

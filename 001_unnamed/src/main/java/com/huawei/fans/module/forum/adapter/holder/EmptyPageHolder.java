/*
 * Shows an empty-state page made of an icon and a tip line, switching the same reused view between
 * several preset messages. The constructor records the tip's original padding, text colours and
 * text size, and restoreDefaultStyle puts them back. The icon-based show methods call
 * restoreDefaultStyle first. showSearchEmpty and showFollowsEmpty hide the icon and apply a
 * compact style. The constructor also registers on the item view an attach-state listener built
 * with this holder.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;

import unnamed.EmptyPageAttachListener;
import unnamed.ScreenUtils;

public class EmptyPageHolder extends AbstractBaseViewHolder {
    public ImageView iconView;
    public TextView tipView;
    public View.OnAttachStateChangeListener attachListener;
    private int tipPaddingLeft, tipPaddingTop, tipPaddingRight, tipPaddingBottom;
    private ColorStateList tipTextColors;
    private float tipTextSizePx;

    public EmptyPageHolder(ViewGroup parent) {
        super(parent, R.layout.view_empty_page);

        attachListener = new EmptyPageAttachListener(this);
        iconView = (ImageView) itemView.findViewById(R.id.iv_empty_icon);
        tipView = (TextView) itemView.findViewById(R.id.tv_empty_tip);
        // These values are read once, before any show method changes them, so they hold the
        // layout's own style.
        tipPaddingLeft = tipView.getPaddingLeft();
        tipPaddingTop = tipView.getPaddingTop();
        tipPaddingRight = tipView.getPaddingRight();
        tipPaddingBottom = tipView.getPaddingBottom();
        // The full ColorStateList is kept rather than a single colour, so state-dependent colours
        // come back intact.
        tipTextColors = tipView.getTextColors();
        // getTextSize returns pixels, which is why the restore sets the size with COMPLEX_UNIT_PX
        // rather than SP.
        tipTextSizePx = tipView.getTextSize();
        itemView.addOnAttachStateChangeListener(attachListener);
    }

    public void showFeedbackEmpty(){
        restoreDefaultStyle();
        iconView.setImageResource(R.mipmap.icon_empty_feedbacks);
        tipView.setText(R.string.msg_tip_empty_feedback_post);
    }

    public void showPostEmpty() {
        restoreDefaultStyle();
        iconView.setImageResource(R.mipmap.icon_empty_page_post);
        tipView.setText(R.string.msg_tip_empty_post);
    }

    /**
     * This hides the icon and restyles the tip with 24dp top padding and 15sp text. The other show
     * methods restore icon visibility and the tip's original padding, colour and size.
     */
    public void showSearchEmpty() {
        iconView.setVisibility(View.GONE);
        tipView.setText(R.string.msg_search_result_empty);
        tipView.setPadding(0, ScreenUtils.dpToPx(HwFansApplication.getContext(), 24), 0,0);
        tipView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.textcolor_cc));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    /**
     * Same compact style as showSearchEmpty with a different message. It skips restoreDefaultStyle
     * and instead sets every property that method resets.
     */
    public void showFollowsEmpty(){
        iconView.setVisibility(View.GONE);
        tipView.setText(R.string.msg_empty_follows_tip);
        tipView.setPadding(0, ScreenUtils.dpToPx(HwFansApplication.getContext(), 24), 0,0);
        tipView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.textcolor_cc));
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    public void showNotPublicCircle(){
        restoreDefaultStyle();
        iconView.setImageResource(R.mipmap.icon_not_public_circle);
        tipView.setText(R.string.msg_tip_not_public_circle);
    }

    /**
     * Resets each property the compact show methods change, so a holder moved from a search-style
     * empty page back to an icon page shows the layout's original look.
     */
    private void restoreDefaultStyle() {
        iconView.setVisibility(View.VISIBLE);
        tipView.setPadding(tipPaddingLeft, tipPaddingTop, tipPaddingRight, tipPaddingBottom);
        tipView.setTextColor(tipTextColors);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSizePx);
    }

}

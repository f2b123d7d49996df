/*
 * Row holder for a checkable dialog menu item that also shows when the item expires and a button
 * for changing that date. The constructor finds the three text views and tags the button with the
 * holder itself. bind passes the checked state, colour and direct-check listener to the base
 * class's bindTitleWithColor, then fills in the title, the expiration text and the button's
 * optional arrow. getData returns the item from the last bind call.
 */
package com.huawei.fans.module.forum.dialog.holder;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.module.forum.adapter.holder.CheckableItemHolder;

import unnamed.DateUtils2;

/**
 * 带可选日期的的菜单
 *
 */

public class CheckableItemWithTimeSelectorHolder extends CheckableItemHolder<ModeItemMenu> {

    public TextView dateTextView;
    public TextView changeDateButton;
    public TextView itemTextView;
    public ModeItemMenu data;

    public CheckableItemWithTimeSelectorHolder(ViewGroup parent) {
        super(parent, R.layout.item_dialog_checkable_with_time_selector);
        dateTextView = (TextView) itemLayout.findViewById(R.id.tv_dateline);
        itemTextView = (TextView) itemLayout.findViewById(R.id.text_item);
        changeDateButton = (TextView) itemLayout.findViewById(R.id.btn_change_dateline);
        // Tagging the button with this holder lets one shared select listener get the row, and
        // through getData its item, back from the clicked view.
        changeDateButton.setTag(this);
    }

    public void bind(ModeItemMenu data, boolean checked, String title, int titleColor, boolean needArrow,
                     View.OnClickListener mCheckDirectOnClickListener, View.OnClickListener mSelectOnClickListener) {
        // An empty title goes to the base method because the visible title is set on itemTextView
        // two lines below.
        bindTitleWithColor(data, checked, "", titleColor, mCheckDirectOnClickListener);
        this.data = data;
        itemTextView.setText(title);

        Drawable icon = HwFansApplication.getContext().getResources().getDrawable(R.mipmap.icon_arrow_of_update);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here to the
        // icon's intrinsic size; without them the arrow would not show.
        icon.setBounds(new Rect(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight()));

        long dateLineSeconds = data.getSendExpiration();
        // Any expiration of zero or less shows the never-expires text; a positive value in seconds
        // is formatted by DateUtils2 and put into the expiration template.
        if (dateLineSeconds > 0) {
            String formatDate = DateUtils2.formatSecondsMinute(dateLineSeconds);
            dateTextView.setText(HwFansApplication.getContext().getResources()
                    .getString(R.string.msg_date_time_expiration, formatDate));
        } else {
            dateTextView.setText(R.string.popup_exp_forever);
        }
        // The arrow sits on the end side only when needArrow is true, but the select listener is
        // attached either way, so the button stays clickable.
        changeDateButton.setCompoundDrawables(null, null, needArrow ? icon : null, null);
        changeDateButton.setOnClickListener(mSelectOnClickListener);
    }

    @Override
    public ModeItemMenu getData() {
        return data;
    }

    /**
     * Same as bind with needArrow set to false.
     */
    public void bindWithoutArrow(ModeItemMenu data, boolean checked, String title, int titleColor,
                                 View.OnClickListener mCheckDirectOnClickListener, View.OnClickListener mSelectOnClickListener) {
        bind(data, checked, title, titleColor, false, mCheckDirectOnClickListener, mSelectOnClickListener);
    }
}

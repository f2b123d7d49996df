/*
 * Single-choice question: the same layout and binding as the base selector, with each option row
 * showing a radio-style drawable.
 */
package com.huawei.fans.module.forum.adapter.holder.active_join;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class JoinSubSingleSelectorHolder extends JoinSubAbSelectorHolder {

    public JoinSubSingleSelectorHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public SingleItemHolder createItem(ViewGroup parent) {
        return new SingleItemHolder(parent);
    }

    public static class SingleItemHolder extends JoinSubAbSelectorHolder.SelectSubItem {
        public SingleItemHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public Drawable createCheckDrawable() {
            // 设置边界以便作为compound drawable显示
            Drawable checkDrawable = HwFansApplication.getContext().getDrawable(R.drawable.btn_state_radio_selector);
            // setCompoundDrawables uses the drawable bounds as given, so they are set to the
            // intrinsic size here or the drawable would not show.
            checkDrawable.setBounds(0, 0, checkDrawable.getIntrinsicWidth(), checkDrawable.getIntrinsicHeight());

            return checkDrawable;
        }
    }
}

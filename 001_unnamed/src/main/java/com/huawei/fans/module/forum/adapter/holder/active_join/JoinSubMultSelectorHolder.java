/*
 * Multi-choice question: the same layout and binding as the base selector, with each option row
 * showing a checkbox-style drawable.
 */
package com.huawei.fans.module.forum.adapter.holder.active_join;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

public class JoinSubMultSelectorHolder extends JoinSubAbSelectorHolder {

    public JoinSubMultSelectorHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public MultItemHolder createItem(ViewGroup parent) {
        return new MultItemHolder(parent);
    }

    public static class MultItemHolder extends JoinSubAbSelectorHolder.SelectSubItem {
        public MultItemHolder(ViewGroup parent) {
            super(parent);
        }

        @Override
        public Drawable createCheckDrawable() {
            // 设置边界以便作为compound drawable显示
            Drawable checkDrawable = HwFansApplication.getContext().getDrawable(R.drawable.btn_state_checkbox_selector);
            // setCompoundDrawables uses the drawable bounds as given, so they are set to the
            // intrinsic size here or the drawable would not show.
            checkDrawable.setBounds(0, 0, checkDrawable.getIntrinsicWidth(), checkDrawable.getIntrinsicHeight());

            return checkDrawable;
        }
    }
}

/*
 * Binds each welfare stamp entry to a list row. Name, keyword, brand and validity period go to
 * text views. An expandable remark block appears only when the remark is non-empty, and a click on
 * the row button is registered with the base adapter. The constructor chosen sets the row mode
 * through showCouponCode: with a custom layout it prints the coupon code and leaves badge and
 * button visibility untouched, while the default layout toggles a claimed badge against the button
 * by status.
 */
package com.huawei.fans.module.welfare.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.adapter.MineBaseAdapter;
import com.huawei.fans.module.welfare.ExpandTextView;
import com.huawei.fans.module.welfare.bean.WelfareStampsBean;

import java.util.List;

import unnamed.ExpandTextClickListener;
import unnamed.StampRemarkCollapseListener;
import unnamed.WelfareStampsVisibilityCallback;
import unnamed.Logger;
import androidx.annotation.Nullable;

public class WelfareStampsAdapter extends MineBaseAdapter<WelfareStampsBean> {
    /**
     * Only the layout-taking constructor sets this. Because each bind reads this public field,
     * changing it later affects every row bound afterwards.
     */
    public boolean showCouponCode = false;

    public WelfareStampsAdapter(int layoutResId, @Nullable List<WelfareStampsBean> data) {
        super(layoutResId, data);
        showCouponCode = true;
    }

    public WelfareStampsAdapter(@Nullable List<WelfareStampsBean> data) {
        super(R.layout.welfare_stamps_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, WelfareStampsBean item) {
        Logger.e("welfareconvertshow_order = " + item.getShow_order());
        ExpandTextView remarkTextView = helper.getView(R.id.content);
        LinearLayout remarkGroup = helper.getView(R.id.content_group);
        TextView btnGotTextView = helper.getView(R.id.button);
        RelativeLayout unrollpackup = helper.getView(R.id.unroll_packup);
        ImageView unroll = helper.getView(R.id.unroll);
        ImageView packup = helper.getView(R.id.packup);

        // Status 1 shows the gone badge and hides the button, and any other status does the
        // reverse. Both branches set both views, so a recycled row never keeps the visibility from
        // its earlier item.
        if (!showCouponCode) {
            ImageView hasGone = helper.getView(R.id.welfare_has_gone);
            if (item.getStatus() == 1) {
                hasGone.setVisibility(View.VISIBLE);
                btnGotTextView.setVisibility(View.GONE);
            } else {
                hasGone.setVisibility(View.GONE);
                btnGotTextView.setVisibility(View.VISIBLE);
            }
        }

        helper.addOnClickListener(R.id.button);
        // A null or empty remark hides the whole remark group. Otherwise the group is shown and
        // the text is set together with a callback that gets the unroll/packup container and both
        // arrow icons.
        if (!TextUtils.isEmpty(item.getRemark())) {
            unroll.setOnClickListener(new ExpandTextClickListener(this, remarkTextView));
            packup.setOnClickListener(new StampRemarkCollapseListener(this, remarkTextView));
            remarkGroup.setVisibility(View.VISIBLE);
            remarkTextView.setText(item.getRemark(), false,
                    new WelfareStampsVisibilityCallback(this, unrollpackup, packup, unroll));
        } else {
            remarkGroup.setVisibility(View.GONE);
        }

        helper.setText(R.id.title, item.getName());
        helper.setText(R.id.keyword, item.getKeyword());
        helper.setText(R.id.brand, item.getBrand());
        // A null or empty period is replaced by the fixed permanent-validity text after the label.
        helper.setText(R.id.date, "使用有效期："
                + (TextUtils.isEmpty(item.getPeriod()) ? "永久" : item.getPeriod()));

        // The coupon code is shown only by the custom-layout variant.
        if (showCouponCode) {
            helper.setText(R.id.coupon_code, "券码：" + item.getMessage());
        }
    }
}

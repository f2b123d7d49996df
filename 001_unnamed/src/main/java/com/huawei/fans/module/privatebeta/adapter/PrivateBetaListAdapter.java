/*
 * Binds one private-beta activity per list row: the title, plus a button whose text and spoken
 * description follow the user's join state and review status.
 */
package com.huawei.fans.module.privatebeta.adapter;

import android.widget.Button;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.privatebeta.bean.PrivateListBean;

import java.util.List;

import androidx.annotation.Nullable;

public class PrivateBetaListAdapter extends BaseQuickAdapter<PrivateListBean.BetasBean,BaseViewHolder> {

    public PrivateBetaListAdapter(int layoutResId, @Nullable List<PrivateListBean.BetasBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder holder, PrivateListBean.BetasBean dataBean) {
        // Content descriptions join a fixed Chinese label with the shown text, so screen readers
        // speak the same words that appear.
        holder.setText(R.id.list_item_title,dataBean.getName());
        holder.getView(R.id.list_item_title).setContentDescription("内测活动名称："+dataBean.getName());
        // Routes button taps through the base adapter's child-click mechanism instead of a
        // listener set here.
        holder.addOnClickListener(R.id.list_item_button);
        Button button=holder.getView(R.id.list_item_button);
        // join 0 keeps the blue sign-up label. Any other join value greys the button, labels it by
        // status and makes it unclickable.
        if (dataBean.getJoin()==0){
            button.setTextColor(mContext.getResources().getColor(R.color.text_color_blue));
            button.setText(mContext.getResources().getString(R.string.text_baoming));
            button.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_baoming));
        }else {
            button.setTextColor(mContext.getResources().getColor(R.color.title_color_30));
            // Statuses 0 to 3 each pick their own string resource; any other status sets no text
            // or description here.
            switch (dataBean.getStatus()) {
                case 0:
                    button.setText(mContext.getResources().getString(R.string.text_shenqing_shenhe));
                    button.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_shenqing_shenhe));
                    break;
                case 1:
                    button.setText(mContext.getResources().getString(R.string.text_shenqing_tongguo));
                    button.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_shenqing_tongguo));
                    break;
                case 2:
                    button.setText(mContext.getResources().getString(R.string.text_shenqing_notongguo));
                    button.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_shenqing_notongguo));
                    break;

                case 3:
                    button.setText(mContext.getResources().getString(R.string.text_taotai));
                    button.setContentDescription("内测活动状态："+mContext.getResources().getString(R.string.text_taotai));
                    break;
            }
            button.setClickable(false);
        }
    }
}

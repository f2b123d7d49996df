/*
 * Binds one day cell of the horizontal sign-in reward row. Each cell gets a plural day label and a
 * fixed size: one ninth of the content width, 53dp high. It then takes one of three looks: a
 * signed icon, a gift icon, or a text reward. Signed takes precedence over gift, and the text look
 * applies only when neither flag is set.
 */
package com.huawei.fans.module.signdays.adapter;

import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.signdays.bean.SignListBean;

import java.util.List;

import androidx.annotation.Nullable;
import unnamed.ScreenUtils;

public class SignDaysListAdapter extends BaseQuickAdapter<SignListBean.RewardlistBean, BaseViewHolder> {

    public SignDaysListAdapter(int layoutResId, @Nullable List<SignListBean.RewardlistBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SignListBean.RewardlistBean item) {


        Resources res = mContext.getResources();
        // The day count picks the plural form and is also the value inserted into the text.
        String text = res.getQuantityString(R.plurals.vote_end_day,
                item.getDay(), item.getDay());
        helper.setText(R.id.signdays_title, text);

        LinearLayout sign_days_lisg_item = helper.getView(R.id.sign_days_lisg_item);


        // The cast requires the cell's parent to be a RecyclerView, so its params are
        // RecyclerView.LayoutParams.
        ViewGroup.MarginLayoutParams mLayoutParams = (RecyclerView.LayoutParams) sign_days_lisg_item.getLayoutParams();

        // For example, a content width of 1080 px gives cells 120 px wide, so nine cells fill the
        // row.
        mLayoutParams.width = ScreenUtils.getContentWidth(mContext) / 9;
        mLayoutParams.height = ScreenUtils.dpToPx(mContext,53);


        sign_days_lisg_item.setLayoutParams(mLayoutParams);//按钮的高宽

        //设置圆形按钮
        final ImageView imageView = helper.getView(R.id.signdays_gift_img);//圆形按钮

        if (item.isSigned()) {
            helper.setVisible(R.id.signdays_gift_img, true);
            helper.setVisible(R.id.signdays_gift, false);
            helper.setImageResource(R.id.signdays_gift_img, R.drawable.ic_has_sign);
            imageView.setContentDescription("已签到");
        } else if (item.isHavegift()) {
            helper.setVisible(R.id.signdays_gift_img, true);
            helper.setVisible(R.id.signdays_gift, false);
            //给圆形按钮设置图片
            if (helper.getPosition() == 6) {
                helper.setImageResource(R.id.signdays_gift_img, R.drawable.is_big_gift);
                imageView.setContentDescription("大礼包");
            } else {
                helper.setImageResource(R.id.signdays_gift_img, R.drawable.ic_small_gift);
                imageView.setContentDescription("小礼包");

            }


        } else {
            helper.setVisible(R.id.signdays_gift_img, false);
            helper.setVisible(R.id.signdays_gift, true);


            // With no reward list the text view is shown but left empty.
            helper.setText(R.id.signdays_gift, "");
            if (item.getReward() == null) {
                return;
            }
            // Each shown reward overwrites the text, so the last reward with isShow true wins. For
            // example, rewards A and B that are both shown produce "+B".
            for (int i = 0; i < item.getReward().size(); i++) {
                if (item.getReward().get(i).isShow()) {
                    helper.setText(R.id.signdays_gift, "+" + item.getReward().get(i).getValue());
                }
            }
        }
    }


}

/*
 * Binds task rows: title, avatar, last-row divider, a button whose text, colors and enabled state
 * follow the user's task status, and a reward line. Each button stores its row position as its tag
 * and shares this adapter as its click listener. onClick drops taps that come within one second of
 * the last accepted one and passes the position to the fragment's applyTask. mFragment must be set
 * before any button is clicked.
 */
package com.huawei.fans.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineTaskBean;
import com.huawei.fans.module.mine.fragment.MineTaskFragment;

import java.util.List;

import unnamed.ImageLoader;
import androidx.annotation.Nullable;

public class MineTaskAdapter extends MineBaseAdapter<MineTaskBean> implements View.OnClickListener {
    /**
     * Stays null when the constructor gets a null fragment, and onClick calls it without a null
     * check.
     */
    public MineTaskFragment mFragment;
    // time of the last accepted click, used to ignore repeated taps within one second
    private long lastClickTime = 0L;
    public MineTaskAdapter(@Nullable List<MineTaskBean> data, String type, MineTaskFragment fragment) {
        super(R.layout.fans_mine_item_task, data);
        if (type != null) {
            this.type = type;
        }
        if (fragment != null) {
            this.mFragment = fragment;
        }
    }

    /**
     * Accepts a click only when at least 1000ms have passed, and only then moves lastClickTime
     * forward. With lastClickTime 10000, a tap at 10600 is rejected and one at 11000 is accepted.
     */
    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= 1000L) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    @Override
    public void onClick(final View v) {
        if (R.id.btn_task == v.getId()) {
            if(isClickAllowed()) {
                // The tag is the Integer stored in convert, unboxed to the position.
                final int position = (int) v.getTag();
                mFragment.applyTask(position);
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, MineTaskBean item) {
        // This local shadows the adapter's type field and holds the task status that drives the
        // button switch.
        int type = item.getUserStatus();
        helper.setText(R.id.task_title_tv, item.getTaskName());
        helper.setText(R.id.task_money_tv, item.getBonus());

        ImageView imageview = helper.getView(R.id.follow_face_iv);
        ImageLoader.loadAvatar(mContext, item.getAvaterUrl(), imageview);
        helper.getView(R.id.universal_line).setVisibility(getItemCount() - 1 == helper.getAdapterPosition() ? View.GONE : View.VISIBLE);

        final Button buttonto = helper.getView(R.id.btn_task);



        // Statuses 1, 5, -1 and 7 share the apply style. 2 and 4 disable the button, 3 enables it
        // for claiming, and 6 disables it without changing the background. Any other status leaves
        // the button as its last binding set it.
        switch (type) {
            case 1://报名
            case 5:
            case -1:
            case 7:
                buttonto.setText(mContext.getString(R.string.fans_task_btn_apply));
                buttonto.setTextColor(mContext.getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                buttonto.setBackgroundResource(R.drawable.task_button_normal);
                buttonto.setEnabled(true);
                break;
            case 2://任务执行中
                buttonto.setText(mContext.getString(R.string.fans_task_btn_doing));
                buttonto.setTextColor(mContext.getResources().getColor(R.color.task_btn_bg_line));
                buttonto.setBackgroundResource(R.drawable.task_button_select);
                buttonto.setEnabled(false);
                break;
            case 3://领奖
                buttonto.setText(mContext.getString(R.string.fans_task_btn_reward));
                buttonto.setTextColor(mContext.getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                buttonto.setBackgroundResource(R.drawable.task_button_normal);
                buttonto.setEnabled(true);
                break;
            case 4://已领奖，不可点击
                buttonto.setText(mContext.getString(R.string.fans_task_btn_did));
                buttonto.setBackgroundResource(R.drawable.task_button_preesd);
                buttonto.setTextColor(mContext.getResources().getColor(R.color.vote_time_color));
                buttonto.setEnabled(false);
                break;
            case 6://任务失败，不可点击
                buttonto.setText(mContext.getString(R.string.fans_task_btn_failed));
                buttonto.setTextColor(mContext.getResources().getColorStateList(R.color.fans_task_btn_textcolor));
                buttonto.setEnabled(false);
                break;
            default:
                break;

        }

        // Stores the holder's position at bind time, and onClick passes this value on.
        buttonto.setTag(helper.getPosition());
        buttonto.setOnClickListener(this);

        StringBuilder bonusStr = new StringBuilder();
        StringBuilder taskdetail = new StringBuilder();

        String bonus = mContext.getString(R.string.fans_task_detail_reward_money);
        String reward = item.getReward();
        String prize = item.getPrize();
        String money = item.getBonus();

        // A null value or the literal text "null", in any case, counts as empty for reward, prize
        // and money.
        if (reward == null || reward.equalsIgnoreCase("null")) {
            reward = "";
        }
        if (prize == null || prize.equalsIgnoreCase("null")) {
            prize = "";
        }
        if (money == null || money.equalsIgnoreCase("null")) {
            money = "";
        }

        // The reward line is filled only when the prize or the money is present, so a reward value
        // on its own adds nothing.
        if(!TextUtils.isEmpty(prize) || !TextUtils.isEmpty(money)){
            // The reward text is put into the format string resource. The prize and money are
            // joined with no separator, so prize "A" and money "50" give "A50".
            bonusStr.append(String.format(bonus, reward));
            taskdetail.append(prize + money);
        }

        // When both parts are empty the label becomes three spaces. This value replaces the raw
        // bonus set earlier in this method.
        String output = bonusStr.toString() + "   "+taskdetail;
        helper.setText(R.id.task_money_tv,output);
    }
}

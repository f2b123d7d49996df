/*
 * Binds reminder rows, where one layout holds two sets of views: a system-notice set and a
 * user-interaction set. Each branch shows its own views and hides the other set's, so a recycled
 * row never mixes the two. In the non-system branch, the type string chooses the action label, and
 * the checkBoxHidden flag together with the item's read status decides how the selection checkbox
 * appears.
 */
package com.huawei.fans.module.mine.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MineRemindBean;

import java.util.List;

import unnamed.FollowFaceClickListener;
import unnamed.ImageLoader;
import unnamed.Logger5;
import androidx.annotation.Nullable;

public class MineRemindAdapter extends MineBaseAdapter<MineRemindBean> {
    /**
     * These three labels are shown for the "at", "praise" and other non-system reminder types,
     * both as text and as the spoken description.
     */
    public final String commentText = "评论了我";
    public final String praiseText = "点赞了我";
    public final String mentionText = "提到了我";

    /**
     * Starts as true, so no checkbox shows until setCheckBoxHidden(false) is called. The setter
     * only stores the flag, and rows change the next time they are bound.
     */
    public boolean checkBoxHidden = true;

    public MineRemindAdapter(@Nullable List<MineRemindBean> data, String type) {
        super(R.layout.fans_mine_item_remind, data);
        if (type != null) {
            this.type = type;
        }
    }

    public void setCheckBoxHidden(boolean checkBoxHidden) {
        this.checkBoxHidden = checkBoxHidden;
    }

    @Override
    public void convert(BaseViewHolder helper, MineRemindBean item) {
        Logger5.e("mineremindadapter = notify");
        // type must be non-null here, since equalsIgnoreCase is called on it. The comparison
        // ignores case, so "System" also takes this branch.
        if (type.equalsIgnoreCase("system")) {
            TextView fromUserTL=helper.getView(R.id.follow_message_iv_system);
            // A readStatus of 0 uses the message_14_black_85 style, and any other value uses
            // message_14_not_read.
            if (item.getReadStatus()==0) {
                fromUserTL.setTextAppearance(mContext, R.style.message_14_black_85);
            } else {
                fromUserTL.setTextAppearance(mContext, R.style.message_14_not_read);
            }
            helper.setText(R.id.my_message_time_system, item.getSumitTime());
            helper.setText(R.id.follow_message_iv_system, item.getNote());
            showViews(helper.getView(R.id.my_message_time_system),helper.getView(R.id.follow_message_iv_system), helper.getView(R.id.remind_line_system));
            // Hiding every view of the user-interaction set keeps a recycled row from showing
            // leftovers from the other branch.
            hideViews(helper.getView(R.id.my_message_time), helper.getView(R.id.follow_message_iv), helper.getView(R.id.follow_check_box),
                    helper.getView(R.id.head_layout), helper.getView(R.id.my_message_notice),helper.getView(R.id.remind_line),
                    helper.getView(R.id.follow_title_iv));
            // The system divider is hidden only on the last row.
            helper.getView(R.id.remind_line_system).setVisibility(getItemCount() - 1 == helper.getAdapterPosition() ? View.GONE : View.VISIBLE);
        } else {
            CheckBox checkBox = helper.getView(R.id.follow_check_box);

            // The checkbox has three states. It is GONE while hidden, and once shown it is
            // INVISIBLE (taking space but not drawn) for readStatus 0 and VISIBLE otherwise.
            if (checkBoxHidden) {
                checkBox.setVisibility(View.GONE);
            } else if (item.getReadStatus()==0){
                checkBox.setVisibility(View.INVISIBLE);
            }else {
                checkBox.setVisibility(View.VISIBLE);
            }
            // The checked state comes from the bean on every bind, so a recycled view takes the
            // current item's selection.
            checkBox.setChecked(item.isCheck());
            TextView commentTL=helper.getView(R.id.my_message_notice);
            if (item.getReadStatus()==0) {
                commentTL.setTextAppearance(mContext, R.style.message_14_black_85);
            } else {
                commentTL.setTextAppearance(mContext, R.style.message_14_not_read);
            }
            ImageView imageview = helper.getView(R.id.follow_face_iv);
            ImageLoader.loadAvatar(mContext, item.getHeadUrl(), imageview);
            // The label comes from the type: "at" gives "提到了我", "praise" gives "点赞了我", and any
            // other value, such as "reply", gives "评论了我".
            helper.setText(R.id.my_message_notice, type.equalsIgnoreCase("at") ? mentionText : type.equalsIgnoreCase("praise") ? praiseText : commentText);
            helper.setText(R.id.follow_title_iv, "原帖："+item.getTitle());
            helper.setText(R.id.my_message_time, item.getSumitTime());
            helper.setText(R.id.follow_message_iv, item.getFromuser());
            // Hides the system divider that a recycled system row may have left visible.
            hideViews(helper.getView(R.id.remind_line_system));
            showViews(helper.getView(R.id.remind_line));
            helper.getView(R.id.is_vip).setVisibility(item.isVGroup() ? View.VISIBLE : View.GONE);
            // The face listener is built with this adapter and the current item for each bind.
            View.OnClickListener faceClickListener = new FollowFaceClickListener(MineRemindAdapter.this, item);

            helper.getView(R.id.follow_title_iv).setContentDescription("原帖："+item.getTitle());
            helper.getView(R.id.my_message_notice).setContentDescription(type.equalsIgnoreCase("at") ? mentionText : type.equalsIgnoreCase("praise") ? praiseText : commentText);
            helper.getView(R.id.follow_face_iv).setContentDescription(item.getFromuser()+"的头像，点击两次进入他的个人中心");
            helper.getView(R.id.follow_face_iv).setOnClickListener(faceClickListener);
            // Only the last row hides the interaction divider.
            helper.getView(R.id.remind_line).setVisibility(getItemCount() - 1 == helper.getAdapterPosition() ? View.GONE : View.VISIBLE);
        }
    }
}

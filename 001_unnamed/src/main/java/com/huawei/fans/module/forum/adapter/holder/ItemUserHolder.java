/*
 * Shows one user row in a selectable user list: the nickname with an optional keyword highlight,
 * the avatar, a verified badge, and a checkbox that mirrors the item's selected and changeable
 * flags. Clicks on the row and on the avatar both go to one ItemUserClickListener built from this
 * holder. The static accessors expose the bound user, the listener and the views. bind needs a
 * non-null user and listener, since it reads from both without checks.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.UserInfo;

import unnamed.StringUtils;
import unnamed.RewardListener;
import unnamed.ImageLoader;
import androidx.annotation.NonNull;
import unnamed.ItemUserClickListener;
import unnamed.ViewUtils;

public class ItemUserHolder extends AbstractBaseViewHolder {
    public final TextView nickNameText;
    public final CheckBox checkBox;
    public final View mConvertView;
    public final ImageView headImage;
    public UserInfo userInfo;
    public RewardListener mListener;
    public final ImageView vip;

    /**
     * Created during field initialization, before the constructor body attaches it to the row and
     * the avatar.
     */
    public View.OnClickListener mClick = new ItemUserClickListener(this);

    public ItemUserHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_followed_user);
        mConvertView = itemView;
        nickNameText = (TextView) mConvertView.findViewById(R.id.tv_nick_name);
        headImage = (ImageView) itemView.findViewById(R.id.iv_head_image);
        vip = (ImageView) itemView.findViewById(R.id.vip);
        checkBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
        // The checkbox does not take touches itself, so taps land on the row's listener and the
        // box only reflects the bound state.
        checkBox.setClickable(false);
        mConvertView.setOnClickListener(mClick);
        headImage.setOnClickListener(mClick);
    }

    public static View getConvertView(ItemUserHolder holder) {
        return holder.mConvertView;
    }

    public static UserInfo getUserInfo(ItemUserHolder holder) {
        return holder.userInfo;
    }

    public static CheckBox getCheckBox(ItemUserHolder holder) {
        return holder.checkBox;
    }

    public static RewardListener getListener(ItemUserHolder holder) {
        return holder.mListener;
    }

    public static ImageView getHeadImage(ItemUserHolder holder) {
        return holder.headImage;
    }

    public void bind(UserInfo item, RewardListener listener, String keyWord) {
        this.userInfo = item;
        this.mListener = listener;
        String name = userInfo.getUsername();
        // With both a keyword and a name, the name is drawn in a base color and only the first
        // case-sensitive match of the keyword gets the highlight color. For example, the name
        // "forumfan" with the keyword "fan" gives indexOf 5 and a span from 5 to 8.
        if (!StringUtils.isEmpty(keyWord) && !StringUtils.isEmpty(name)) {
            nickNameText.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.textcolor_8d));
            SpannableString forumTitleSpanbale = new SpannableString(name);
            int position = name.indexOf(keyWord);
            int keywordLength = StringUtils.length(keyWord);
            // 关键字不在昵称中时不做高亮
            if (position >= 0) {
                forumTitleSpanbale.setSpan(new ForegroundColorSpan(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d)),
                        position, position + keywordLength,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nickNameText.setText(forumTitleSpanbale);

        } else {
            // Without a keyword, the whole name uses the same color that a matched keyword gets
            // above.
            nickNameText.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.tc_dn_1a_8d));
            nickNameText.setText(name);
        }
        // The badge shows only when ViewUtils.isNonZero accepts the group value; otherwise it is
        // GONE and takes no space.
        vip.setVisibility(ViewUtils.isNonZero(item.getIsVGroup()) ? View.VISIBLE : View.GONE);
        ImageLoader.loadAvatar(getContext(), item.getAvatar(), headImage, true);

        checkBox.setChecked(item.isSelected());
        checkBox.setEnabled(item.isChangeable());
        // An unselected row is dimmed to 0.3 alpha once the listener reports that no more
        // selections are allowed, while selected rows stay fully opaque.
        mConvertView.setAlpha(item.isSelected() || mListener.canSelectMore() ? 1f : 0.3f);

    }
}

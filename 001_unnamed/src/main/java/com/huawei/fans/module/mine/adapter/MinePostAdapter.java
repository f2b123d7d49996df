/*
 * Binds rows for the user's own posts or replies: avatar, name, view count, time, VIP badge and a
 * divider that is hidden on the last row. The title is first set as plain text and then redrawn
 * with a status icon chosen from displayorder. For non-negative orders, the privacy icon, the
 * pinned icon or the server icon URL is chosen in that order, and the privacy icon needs type to
 * be "thread".
 */
package com.huawei.fans.module.mine.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseViewHolder;
import com.huawei.fans.module.mine.bean.MinePostBean;

import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.ImageLoader;
import unnamed.InputFilters;
import androidx.annotation.Nullable;

/**
 * 我的发布或回复
 */
public class MinePostAdapter extends MineBaseAdapter<MinePostBean>
{

    /**
     * A null type leaves the value already held by the base adapter unchanged.
     */
    public MinePostAdapter(@Nullable List<MinePostBean> data, String type) {
        super(R.layout.fans_mine_item_post, data);
        if (type != null) {
            this.type = type;
        }

    }

    @Override
    public void convert(BaseViewHolder helper, final MinePostBean item) {
        TextView title = (TextView) helper.getView(R.id.title);
        // Replaces the title's input filters on every bind with a combining-character filter built
        // with false.
        InputFilters.replaceFilters(title, InputFilters.newCombiningCharFilter(false));
        ImageView face_img = helper.getView(R.id.face_img);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), face_img);
        helper.setText(R.id.user_name, item.getUsername());
        helper.setText(R.id.views, item.getViews());
        helper.setText(R.id.time, item.getTime());
        helper.getView(R.id.is_vip).setVisibility(item.isVGroup() ? View.VISIBLE : View.GONE);
        // The divider is hidden only on the last row. With 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        helper.getView(R.id.universal_line_long).setVisibility(getItemCount()-1== helper.getAdapterPosition()?View.GONE: View.VISIBLE);

        // The plain title set here is replaced in every case below, where the text is redrawn with
        // a drawable or icon.
        helper.setText(R.id.title, item.getTitle());
        setItem(item);

        // displayorder values -4 to -1 each map to one fixed status drawable. Any other value goes
        // to the default branch.
        switch (item.getDisplayorder()) {

            case -4:
                //草稿
                final Drawable draftDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_draft);
                setTextAndDrawable((TextView) helper.getView(R.id.title), item.getTitle(), draftDrawable);
                break;
            case -3:
                //正常帖子
                final Drawable noramlDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_noraml);
                setTextAndDrawable((TextView) helper.getView(R.id.title), item.getTitle(), noramlDrawable);
                break;
            case -2:
                //审核中
                final Drawable checkingDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_checking);
                setTextAndDrawable((TextView) helper.getView(R.id.title), item.getTitle(), checkingDrawable);
                break;
            case -1:
                //被屏蔽帖子
                final Drawable deleteDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_delete);
                setTextAndDrawable((TextView) helper.getView(R.id.title), item.getTitle(), deleteDrawable);
                break;
            default:
                //我的发布帖子为私密帖
                if (item.getIsprivacy() == 1&&"thread".equals(type)) {
                    final Drawable privacyDrawable = ContextCompat.getDrawable(mContext, R.drawable.list_ic_privacy);
                    setTextAndDrawable((TextView) helper.getView(R.id.title), item.getTitle(), privacyDrawable);
                } else {
                    // A pinned post gets the top icon. Only posts that are neither private nor
                    // pinned get the icon from iconurl through setTitleWithIcon.
                    if (item.isIsstick()) {
                        final Drawable topDrawable = ContextCompat.getDrawable(mContext, R.drawable.icon_post_top);
                        setTextAndDrawable((TextView) helper.getView(R.id.title), item.getTitle(),
                                topDrawable);
                    } else {
                        setTitleWithIcon(item, item.getIconurl(),(TextView) helper.getView(R.id.title), item.getTitle(), false);
                    }
                }
                break;
        }
    }

}

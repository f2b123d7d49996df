/*
 * Binds the reward section of the opening floor: a reward button, a tip with the total reward, and
 * up to five avatars of rewarding users. The host floor is fetched from the listener at bind time.
 * One debounced click listener built with this holder is shared by the whole row, the button and
 * the avatar strip, and it reaches the listener and floor through the static getters.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogGradeUserInfo;

import java.util.List;

import unnamed.BlogFloorListener;
import unnamed.BlogRewardClickListener;
import unnamed.DebouncedClickListener;
import unnamed.ImageLoader;

/**
 * 打赏详情Holder
 *
 */
public class BlogRewardHolder extends AbstractBaseViewHolder {

    /**
     * 缓存支持打赏的最大人数
     */
    public static final int avatarCount = 5;

    public final View rootView;

    public BlogFloorInfo mBlogFloorInfo;

    public final View rewardButton, avatarsLayout;
    /**
     * Parallel arrays indexed by slot, 0 to avatarCount - 1. Each slot's views are looked up by
     * name in the constructor.
     */
    public View avatarContainers[] = new View[avatarCount];
    public ImageView avatarImages[] = new ImageView[avatarCount], vipIcons[] = new ImageView[avatarCount];

    public final TextView rewardTipText;
    public BlogFloorListener mCallback;
    public DebouncedClickListener mClickListener = new BlogRewardClickListener(this);

    public BlogRewardHolder(ViewGroup parent, BlogFloorListener callback) {
        super(parent, R.layout.item_blog_floor_reward);
        this.mCallback = callback;
        rootView = itemView;
        rewardButton = rootView.findViewById(R.id.tv_reward);
        rewardTipText = rootView.findViewById(R.id.tv_reward_tip);
        avatarsLayout = rootView.findViewById(R.id.ll_avatars);
        for (int i = 0; i < avatarCount; i++) {
            // Ids are resolved at runtime from the names view_i, iv_avatar_i and iv_vip_i in this
            // app's package; getIdentifier returns 0 for a name it cannot find.
            int res = getContext().getResources().getIdentifier("view_" + i, "id", getContext().getPackageName());
            avatarContainers[i] = rootView.findViewById(res);
            res = getContext().getResources().getIdentifier("iv_avatar_" + i, "id", getContext().getPackageName());
            avatarImages[i] = rootView.findViewById(res);
            res = getContext().getResources().getIdentifier("iv_vip_" + i, "id", getContext().getPackageName());
            vipIcons[i] = rootView.findViewById(res);
        }

        rootView.setOnClickListener(mClickListener);
        rewardButton.setOnClickListener(mClickListener);
        avatarsLayout.setOnClickListener(mClickListener);
    }

    public static BlogFloorListener getCallback(BlogRewardHolder holder) {
        return holder.mCallback;
    }

    public static BlogFloorInfo getBlogFloorInfo(BlogRewardHolder holder) {
        return holder.mBlogFloorInfo;
    }

    /**
     * 显示数据
     */
    public void bind(BlogFloorListener callback) {
        // The callback is stored even when null. The method returns without touching the views
        // when the callback or the host floor is missing.
        this.mCallback = callback;

        if (mCallback == null) {
            return;
        }

        mBlogFloorInfo = mCallback.getHostFloorInfo();
        // 主贴不存在
        if (mBlogFloorInfo == null) {
            return;
        }

        // 赞赏用户列表
        List<BlogGradeUserInfo> rateLog = mBlogFloorInfo.getRatelog();
        // A null or empty rate log hides the avatar strip and returns before the tip text is set.
        final boolean visible = rateLog != null && rateLog.size() != 0;
        if (!visible) {
            avatarsLayout.setVisibility(View.GONE);
            return;
        }

        // 打赏总数
        final int totalRate = mBlogFloorInfo.getTotalrate();
        // The total comes from getTotalrate, not from the size of the rate log.
        rewardTipText.setText(getContext().getResources().getString(R.string.msg_reward_user_count,totalRate));

        // 用户数据
        avatarsLayout.setVisibility(View.VISIBLE);
        final int size = rateLog.size();
        // Slots below the log size show that user's avatar with the VIP icon hidden, and the
        // remaining slots are hidden. For example, 3 entries show slots 0–2 and hide 3–4, while 8
        // entries fill all five slots and the other three are not shown.
        for (int i = 0; i < avatarCount; i++) {

            if (i < size) {
                avatarContainers[i].setVisibility(View.VISIBLE);
                String avatarUrl = rateLog.get(i).getAvatar();
                ImageLoader.loadAvatar(getContext(), avatarUrl, avatarImages[i], true);

                vipIcons[i].setVisibility(View.GONE);// hide it
            } else {
                avatarContainers[i].setVisibility(View.GONE);
            }
        }
    }
}

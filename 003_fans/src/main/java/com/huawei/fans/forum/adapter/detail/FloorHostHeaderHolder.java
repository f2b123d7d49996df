/*
 * Fills the header shown above the first post of a thread: author avatar, VIP badge, author title
 * and name, post time, source device, floor label, and the thread's view, reply and praise counts
 * taken from the callback's blog detail. bind stores the post and attaches a layout-change
 * listener; whenever the title row's width changes, that listener re-runs updateNameLayout, which
 * measures the text and decides how much of the author title to show and whether the name must
 * shrink. Clicking the avatar opens the author's profile through a plugin intent.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

public class FloorHostHeaderHolder {
    public final Context mContext;
    public final BlogDetailCallback callback;
    public final View headerView;

    public final View titleContainer;
    public final TextView createTimeView;
    public final View numInfosLayout;

    public final TextView groupNameView;
    public final TextView replyFromView;
    public final TextView floorHostView;
    public final TextView viewNumsView;
    public final TextView replyNumsView;
    public final TextView praiseNumsView;
    public final TextView hostNameView;
    public final TextView editMyPostView;
    public final TextView blogTitleView;
    public final CircleNetworkImageView headImageView;
    public final ImageView vipIcon;

    private BlogDetailInfo stats;
    private PostInfo floorInfo;
    /**
     * Last measured width of the title row, in pixels; it stays 0 until the first layout pass.
     */
    private int headerWidth = 0;

    /**
     * Opens the author's profile, passing the user id; nothing happens when the post or its user
     * info is missing.
     */
    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (floorInfo != null) {
                openUserProfile(floorInfo);
            }
        }

        private void openUserProfile(PostInfo item) {
            if (item != null) {
                Intent intent = PluginUtils.getPluginIntent("hisusercenter");
                UserInfo info = item.getUserInfo();
                if(info != null) {
                    intent.putExtra("uid", info.getId());
                    // The new-task flag is needed because mContext may not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(final View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            int width = right - left;
            // Re-runs the name fitting only on a real width change, which avoids relayout loops
            // when the width stays the same.
            if ((width > 0) && (width != headerWidth)) {
                headerWidth = width;
                if (floorInfo != null) {
                    updateNameLayout(floorInfo);
                    // The layout request is posted so it runs after the current layout pass has
                    // finished.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            v.requestLayout();
                        }
                    });
                }
            }
        }
    };

    public FloorHostHeaderHolder(Context mContext, BlogDetailCallback mForumBlogActionCallBack) {
        this.mContext = mContext;
        this.callback = mForumBlogActionCallBack;
        this.headerView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_floor_host_header,
                null);
        titleContainer = headerView.findViewById(R.id.title_container);
        createTimeView = (TextView) headerView.findViewById(R.id.tv_blog_create_time);
        numInfosLayout = headerView.findViewById(R.id.ly_num_infos);
        vipIcon = (ImageView) headerView.findViewById(R.id.iv_big_v);

        groupNameView = (TextView) headerView.findViewById(R.id.tv_group_name);
        replyFromView = (TextView) headerView.findViewById(R.id.tv_reply_from);
        floorHostView = (TextView) headerView.findViewById(R.id.tv_floor_host);
        viewNumsView = (TextView) headerView.findViewById(R.id.tv_view_nums);
        replyNumsView = (TextView) headerView.findViewById(R.id.tv_reply_nums);
        praiseNumsView = (TextView) headerView.findViewById(R.id.tv_praise_nums);
        hostNameView = (TextView) headerView.findViewById(R.id.tv_host_name);
        editMyPostView = (TextView) headerView.findViewById(R.id.tv_edit_my_post);
        blogTitleView = (TextView) headerView.findViewById(R.id.tv_blog_title);
        headImageView = (CircleNetworkImageView) headerView.findViewById(R.id.iv_host_head_image);
        // Empty listener keeps header clicks from reaching the parent list.
        headerView.setOnClickListener(new  View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });
    }

    public void bind(PostInfo floorInfo, ImageLoader imageLoader) {
        this.floorInfo = floorInfo;
        // Counts come from the whole blog detail, not from this post; if either is missing, bind
        // returns and the views keep their old content.
        this.stats = callback.getBlogDetail();
        if (stats == null || this.floorInfo == null) {
            return;
        }
        createTimeView.setText(ForumUtils.formatDateTime(floorInfo.getPostTime(), mContext));


        String authType = floorInfo.getUserInfo().getAuthorTitle();
        // A post with no machine id is labelled with the PC string.
        replyFromView.setText(TextUtils.isEmpty(floorInfo.getMachineId()) ?
                mContext.getString(R.string.pc) : floorInfo.getMachineId());
        viewNumsView.setText("" + stats.getViewNum());
        replyNumsView.setText("" + stats.getReplyNum());
        praiseNumsView.setText("" + stats.getRecommendNums());
        blogTitleView.setText(floorInfo.getSubjectTitle());
        String headImageUrl = floorInfo.getUserInfo().getHeadImageUrl();
        headImageView.setImageUrl(headImageUrl, imageLoader);
        headImageView.setDefaultImageResId(R.drawable.ic_avatar);
        headImageView.setErrorImageResId(R.drawable.ic_avatar);
        floorHostView.setText(buildFloorText(floorInfo));

        headImageView.setOnClickListener(avatarClickListener);
        // Needed because updateNameLayout depends on headerWidth, which is only known after
        // layout.
        titleContainer.addOnLayoutChangeListener(layoutChangeListener);
        updateNameLayout(floorInfo);
    }

    /**
     * Chooses one of three fits for author title and name in the header width, adding 4dp on each
     * side plus the VIP icon and a 4dp gap when shown.
     */
    private void updateNameLayout(PostInfo floorInfo) {
        boolean isVip = floorInfo.getUserInfo().isVip();
        vipIcon.setVisibility(isVip ? View.VISIBLE : View.GONE);

        String groupName = floorInfo.getUserInfo().getAuthorTitle();
        String minGroupName = groupName;
        if (groupName.length() > 4) {
            // Author titles longer than 4 characters get a short form, e.g. "ABCDEFG" becomes
            // "ABCD…".
            minGroupName = groupName.substring(0, 4) + "…";
        }
        String name = floorInfo.getUserInfo().getName();
        final int totalWidth = headerWidth;
        final int groupWidth = measureTextWidth(groupNameView, groupName);
        final int groupMinWidth = measureTextWidth(groupNameView, minGroupName);
        final int nameWidth = measureTextWidth(hostNameView, name);
        final int vipWidht = isVip ? vipIcon.getWidth() + CommonUtils.dpToPx(mContext, 4) : 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hostNameView.getLayoutParams();

        // First case: everything fits, so the full title is shown and the name wraps its content.
        if (totalWidth > (CommonUtils.dpToPx(mContext, 4) + nameWidth + vipWidht + groupWidth + CommonUtils.dpToPx(mContext, 4))) {
            lp.weight = 0;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            groupNameView.setText(groupName);
            hostNameView.setText(name);
        }  else if (totalWidth > (CommonUtils.dpToPx(mContext, 4) + nameWidth + vipWidht + groupMinWidth + CommonUtils.dpToPx(mContext, 4))) {
            lp.weight = 0;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            groupNameView.setText(minGroupName);
            hostNameView.setText(name);
        } else {
            lp.weight = 1;
            lp.width = 0;
            groupNameView.setText(minGroupName);
            hostNameView.setText(name);
        }
    }

    /**
     * Measures the pixel width of the text's bounds using the view's paint; null or empty text
     * measures as 0.
     */
    private int measureTextWidth(TextView tv, String text) {
        text = TextUtils.isEmpty(text) ? "" : text;
        final Rect textBound = new Rect();
        final char[] textArray = text.toCharArray();
        tv.getPaint().getTextBounds(textArray, 0, textArray.length, textBound);
        return Math.abs(textBound.left - textBound.right);
    }

    /**
     * In a Chinese locale positions 1 to 4 get their own strings (author, then first to third
     * floor); any other position, and every position elsewhere, is the number plus the floor
     * suffix, e.g. 7 gives "7" followed by that suffix.
     */
    private String buildFloorText(PostInfo floorInfo) {
        String floorText;
        int position = floorInfo.getPosition();
        String floorTextPostfix = mContext.getResources().getString(R.string.floor);
        if(ForumUtils.isChineseLocale(mContext)) {
            switch (position) {
                case 1:
                    floorText = mContext.getResources().getString(R.string.blog_host);
                    break;
                case 2:
                    floorText = mContext.getResources().getString(R.string.first_floor);
                    break;
                case 3:
                    floorText = mContext.getResources().getString(R.string.second_floor);
                    break;
                case 4:
                    floorText = mContext.getResources().getString(R.string.third_floor);
                    break;
                default:
                    floorText = position + floorTextPostfix;
                    break;
            }
        } else {
            floorText = position + floorTextPostfix;
        }
        return floorText;
    }
}

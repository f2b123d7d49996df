/*
 * Builds and fills the header of one floor in the blog detail: avatar, poster name, VIP icon,
 * author title, client source, floor label and stick icon. bind stores the floor, reads the blog
 * detail from the callback and fills the views. layoutNames then picks the full or a shortened
 * author title using the title row width last recorded by the layout listener. Before the first
 * layout pass that width is 0, so the first bind takes the narrowest branch. When the width
 * changes, the listener reruns layoutNames on the current floor and posts a relayout. Tapping the
 * avatar opens the user center plugin for the poster.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

public class FloorHeaderHolder {
    public final BlogDetailCallback callback;
    public final Context mContext;

    private BlogDetailInfo blogDetail;
    private PostInfo currentFloor;

    public final View headerView;
    public final View titleContainer;
    public final ImageView bigVIcon;
    public final TextView groupNameView;
    public final TextView replyFromView;
    public final TextView floorHostView;
    public final TextView hostNameView;
    public final TextView editMyPostView;
    public final ImageView topIcon;
    public final CircleNetworkImageView hostHeadImage;

    /**
     * Width in pixels of the title row from the last layout pass with a positive width; 0 until
     * such a pass happens.
     */
    private int lastWidth;

    public FloorHeaderHolder(Context context, BlogDetailCallback callback) {
        this.mContext = context;
        this.callback = callback;
        // Inflated without a parent, so the root's XML layout params are not applied until the
        // view is added to one.
        this.headerView = LayoutInflater.from(context).inflate(R.layout.forum_blog_details_floor_header,
                null);
        titleContainer = headerView.findViewById(R.id.title_container);
        bigVIcon = (ImageView) headerView.findViewById(R.id.iv_big_v);
        groupNameView = (TextView) headerView.findViewById(R.id.tv_group_name);
        replyFromView = (TextView) headerView.findViewById(R.id.tv_reply_from);
        floorHostView = (TextView) headerView.findViewById(R.id.tv_floor_host);
        hostNameView = (TextView) headerView.findViewById(R.id.tv_host_name);
        editMyPostView = (TextView) headerView.findViewById(R.id.tv_edit_my_post);
        topIcon = (ImageView) headerView.findViewById(R.id.iv_top);
        hostHeadImage = (CircleNetworkImageView) headerView.findViewById(R.id.iv_host_head_image);
        // Registered so that each change in the title row width reruns the name layout.
        titleContainer.addOnLayoutChangeListener(layoutChangeListener);
        // Consumes clicks on the header so they do not reach the list item
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Nothing is filled when the floor or the callback's blog detail is null. The floor's user
     * info and its stick value must be non-null, since both are used without checks.
     */
    public void bind(PostInfo floorInfo, ImageLoader imageLoader) {
        currentFloor = floorInfo;
        blogDetail = callback.getBlogDetail();
        if (currentFloor != null && blogDetail != null) {
            // An empty machine id falls back to the PC label string.
            replyFromView.setText(TextUtils.isEmpty(floorInfo.getMachineId()) ? mContext.getString(R.string.pc) : floorInfo.getMachineId());
            String imageUrl = floorInfo.getUserInfo().getHeadImageUrl();
            hostHeadImage.setImageUrl(imageUrl,imageLoader);
            hostHeadImage.setDefaultImageResId(R.drawable.ic_avatar);
            hostHeadImage.setErrorImageResId(R.drawable.ic_avatar);
            floorHostView.setText(buildFloorText(floorInfo));
            hostHeadImage.setOnClickListener(userClickListener);
            // 0 is VISIBLE and 8 is GONE, so the icon shows only when the stick value is positive.
            topIcon.setVisibility(floorInfo.getIsStick().intValue() > 0 ? 0:8);
            layoutNames(floorInfo);
        }
    }

    // Shortens the group name when the title row is too narrow for name, VIP icon and group name
    private void layoutNames(PostInfo floorInfo) {
        boolean isBigV = floorInfo.getUserInfo().isVip();
        bigVIcon.setVisibility(isBigV ? View.VISIBLE : View.GONE);
        int textPadding = 4;
        String groupName = floorInfo.getUserInfo().getAuthorTitle();
        String shortGroupName = groupName;
        // Titles longer than four chars keep their first four plus an ellipsis; titles of four
        // chars or fewer stay whole. A null title throws here.
        if (groupName.length() > 4) {
            shortGroupName = groupName.substring(0, 4) + "\u2026";
        }
        String name = floorInfo.getUserInfo().getName();
        int width = lastWidth;
        int groupNameWidth = measureTextWidth(groupNameView, groupName);
        int shortGroupNameWidth = measureTextWidth(groupNameView, shortGroupName);
        int nameWidth = measureTextWidth(hostNameView, name);
        // The VIP icon's width and its 4 dp padding count only for VIP users.
        int bigV = 0;
        if (isBigV) {
            bigV = bigVIcon.getWidth() + CommonUtils.dpToPx(mContext, textPadding);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hostNameView.getLayoutParams();
        // Three tiers. If name, VIP icon, full title and 4 dp on each side fit, the full title is
        // used. Otherwise the short title is tried. Otherwise the name view gets weight 1 and
        // width 0 to shrink into the rest. For example, if 4 dp is 12 px, with a 100 px name, a
        // 120 px title and a 60 px short title, the full title needs more than 244 px; a width of
        // 200 px takes the short title.
        if (width > CommonUtils.dpToPx(mContext, 4) + nameWidth + bigV + groupNameWidth + CommonUtils.dpToPx(mContext, 4)) {
            params.weight = 0.0f;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            groupNameView.setText(groupName);
            hostNameView.setText(name);
        } else if (width > CommonUtils.dpToPx(mContext, 4) + nameWidth + bigV + shortGroupNameWidth + CommonUtils.dpToPx(mContext, 4)) {
            params.weight = 0.0f;
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            groupNameView.setText(shortGroupName);
            hostNameView.setText(name);
        } else {
            params.weight = 1.0f;
            params.width = 0;
            groupNameView.setText(shortGroupName);
            hostNameView.setText(name);
        }
    }

    /**
     * Measures the tight glyph bounds from the view's paint rather than the advance width; null
     * text is measured as the empty string.
     */
    private int measureTextWidth(TextView textView, String text) {
        String string = !TextUtils.isEmpty(text) ? text : "";
        Rect rect = new Rect();
        char[] cs = string.toCharArray();
        textView.getPaint().getTextBounds(cs, 0, cs.length, rect);
        return Math.abs(rect.left - rect.right);
    }

    /**
     * In a Chinese locale, positions 1 to 4 use the blog_host, first_floor, second_floor and
     * third_floor strings. Any other position, and every position in other locales, is the number
     * followed by the floor string; for example, 5 gives "5" plus that string.
     */
    private String buildFloorText(PostInfo floorInfo) {
        int floors = floorInfo.getPosition();
        String floorText;
        String floor = mContext.getResources().getString(R.string.floor);
        if (ForumUtils.isChineseLocale(this.mContext)) {
            switch (floors) {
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
                    floorText = floors + floor;
                    break;
            }
        } else {
            floorText = floors + floor;
        }
        return floorText;
    }

    /**
     * Reads currentFloor at click time, so it always follows the latest bind.
     */
    private View.OnClickListener userClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (currentFloor != null) {
                openUserCenter(currentFloor);
            }
        }
        private void openUserCenter(PostInfo floor) {
            if (floor != null) {
                Intent intent = PluginUtils.getPluginIntent("hisusercenter");

                UserInfo info = floor.getUserInfo();
                if (info != null) {
                    // Nothing starts when the floor has no user info; the uid extra carries the
                    // poster's id.
                    intent.putExtra("uid", info.getId());
                    // FLAG_ACTIVITY_NEW_TASK is required when the context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }
    };
    private View.OnLayoutChangeListener layoutChangeListener=new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int width = right - left;
            // Zero widths and unchanged widths are ignored, so a layout pass that keeps the width
            // does not trigger another relayout.
            if (width > 0 && width != lastWidth) {
                lastWidth = width;
                if (currentFloor != null) {
                    layoutNames(currentFloor);
                    // Posted rather than called inside onLayoutChange, so the request runs after
                    // the current layout pass and picks up the new name widths.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.requestLayout();
                        }
                    });
                }
            }
        }
    };
}

package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.PostInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.ForumHandPhotoBlogDetailFragment;
import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import com.huawei.fans.forum.utils.ForumUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a photo thread: while the host floor is loaded, its photos and text come first, then
 * the row of users who praised it (the two extra rows), then one row per reply floor.
 */
public class HandPhotoBlogDetailAdapter extends BaseAdapter {
    /** Most praising users shown as heads. */
    private static final int MAX_PRAISED_HEADS = 7;
    private static final int TYPE_HOST = 0;
    private static final int TYPE_PRAISE = 1;
    private static final int TYPE_FLOOR = 2;

    private final Context mContext;
    private final ForumHandPhotoBlogDetailFragment fragment;
    private final ImageLoader imageLoader;
    private BlogDetailInfo blogDetail;
    private List<UserInfo> praisedUsers = new ArrayList<UserInfo>();
    private int praisedTotal;

    public HandPhotoBlogDetailAdapter(Context context, BlogDetailInfo blogDetail,
            ForumHandPhotoBlogDetailFragment fragment) {
        this.mContext = context;
        this.blogDetail = blogDetail;
        this.fragment = fragment;
        this.imageLoader = BaseFragment.getImageLoader(context);
    }

    public void setBlogDetail(BlogDetailInfo blogDetail, boolean notify) {
        this.blogDetail = blogDetail;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setPraisedUsers(int total, List<UserInfo> users, boolean notify) {
        praisedTotal = total;
        praisedUsers = users != null ? users : new ArrayList<UserInfo>();
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private List<PostInfo> getFloors() {
        List<PostInfo> floors = blogDetail != null ? blogDetail.getFloorInfoList() : null;
        return floors != null ? floors : new ArrayList<PostInfo>();
    }

    /** The host floor leads the loaded floors only when page 1 is loaded. */
    public boolean hasExtraItems() {
        List<PostInfo> floors = getFloors();
        return !floors.isEmpty() && floors.get(0).isHostPost();
    }

    /** The host floor is shown in two rows: its content and its praise row. */
    public int getExtraItemCount() {
        return hasExtraItems() ? 2 : 0;
    }

    @Override
    public int getCount() {
        int count = getFloors().size();
        return hasExtraItems() ? count + 1 : count;
    }

    @Override
    public Object getItem(int position) {
        List<PostInfo> floors = getFloors();
        if (hasExtraItems()) {
            // rows 0 and 1 both belong to the host floor
            position = position <= 1 ? 0 : position - 1;
        }
        return position >= 0 && position < floors.size() ? floors.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasExtraItems() && position <= 1) {
            return position == 0 ? TYPE_HOST : TYPE_PRAISE;
        }
        return TYPE_FLOOR;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        PostInfo floor = (PostInfo) getItem(position);
        if (type == TYPE_PRAISE) {
            return getPraiseView(convertView, parent);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.forum_hand_photo_blog_detail_floor_item, parent, false);
        }
        bindFloor(convertView, floor, type == TYPE_HOST);
        return convertView;
    }

    private void bindFloor(View view, final PostInfo floor, boolean isHost) {
        LinearLayout content = (LinearLayout) view.findViewById(R.id.ll_content_container_floor);
        content.removeAllViews();
        if (floor == null) {
            return;
        }
        List<FansDiscuzRFTElement> elements = floor.getMessageElements();
        if (isHost && floor.getHostMessageElements() != null) {
            Object first = floor.getHostMessageElements().get(0);
            elements = first instanceof List ? (List<FansDiscuzRFTElement>) first : null;
        }
        if (elements != null) {
            FansDiscuzRFTElement.renderElementRange(elements, 0, elements.size(), content, null, mContext,
                    imageLoader, ForumUtils.getContentWidth(mContext, isHost), FansDiscuzRFTElement.DisplayStyle.Floor);
        }

        // the host's name, time and head are in the list header; a reply floor shows its own
        int userVisibility = isHost ? View.GONE : View.VISIBLE;
        CircleNetworkImageView head = (CircleNetworkImageView) view.findViewById(R.id.iv_user_head_image);
        TextView name = (TextView) view.findViewById(R.id.tv_reply_from);
        TextView floorNum = (TextView) view.findViewById(R.id.tv_floor_num);
        TextView time = (TextView) view.findViewById(R.id.tv_reply_time);
        TextView replyButton = (TextView) view.findViewById(R.id.tv_reply_btn);
        head.setVisibility(userVisibility);
        name.setVisibility(userVisibility);
        floorNum.setVisibility(userVisibility);
        time.setVisibility(userVisibility);
        if (!isHost) {
            head.setImageUrl(floor.getUserInfo().getHeadImageUrl(), imageLoader);
            head.setDefaultImageResId(R.drawable.ic_avatar);
            head.setErrorImageResId(R.drawable.ic_avatar);
            name.setText(floor.getUserInfo().getName());
            floorNum.setText(floor.getPosition() + mContext.getString(R.string.floor_position));
            time.setText(ForumUtils.formatDateTime(floor.getPostTime(), mContext));
        }

        // the host floor is edited in the publish screen and reported; a reply floor is quoted,
        // or edited by its author
        final boolean mine = fragment.getPageCount() > 0
                && floor.getUserInfo().getId() == fragment.getPageCount();
        if (isHost) {
            replyButton.setText(mine ? R.string.edit_handphoto : R.string.report);
        } else {
            replyButton.setText(mine && !TextUtils.isEmpty(floor.getMessageText())
                    ? R.string.edit_reply : R.string.reply_prefix);
        }
        final boolean host = isHost;
        replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host) {
                    if (mine) {
                        fragment.openEditActivity();
                    } else {
                        fragment.showReportDialog();
                    }
                } else if (mine && !TextUtils.isEmpty(floor.getMessageText())) {
                    fragment.startFloorEdit(floor);
                } else {
                    fragment.startFloorReply(floor);
                }
            }
        });
    }

    private View getPraiseView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.forum_handphoto_praise_layout, parent, false);
        }
        TextView count = (TextView) convertView.findViewById(R.id.tv_praise_nums);
        count.setText(mContext.getResources().getQuantityString(R.plurals.praised_num,
                praisedTotal, praisedTotal));
        LinearLayout heads = (LinearLayout) convertView.findViewById(R.id.ll_praise_info_layout);
        heads.removeAllViews();
        int shown = Math.min(praisedUsers.size(), MAX_PRAISED_HEADS);
        for (int i = 0; i < shown; i++) {
            CircleNetworkImageView head = (CircleNetworkImageView) LayoutInflater.from(mContext)
                    .inflate(R.layout.forum_hand_photo_praised_head_imageview, heads, false);
            head.setDefaultImageResId(R.drawable.ic_avatar);
            head.setErrorImageResId(R.drawable.ic_avatar);
            head.setImageUrl(praisedUsers.get(i).getHeadImageUrl(), imageLoader);
            heads.addView(head);
        }
        return convertView;
    }
}

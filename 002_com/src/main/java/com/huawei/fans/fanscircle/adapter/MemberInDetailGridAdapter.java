/*
 * Shows a grid of member avatars for one circle, capped at MAX_NUM heads plus one trailing "more"
 * cell. The constructor trims the member list to at most MAX_NUM + 1 entries. getView then draws
 * positions below MAX_NUM as avatars that open that member's user center, and position MAX_NUM as
 * a more icon that opens the full member page for mFid. Both targets are plugin intents started
 * with FLAG_ACTIVITY_NEW_TASK so they can launch from the stored context.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.UserInfo;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This {@link MemberInDetailGridAdapter} is class
 * to show the user Portraits in Your's circle detail page;
 */
public class MemberInDetailGridAdapter extends BaseAdapter {
    private static final String TAG = "MemberInDetailGridAdapter:";

    /**
     * Number of avatar cells. The cell at index MAX_NUM, if present, becomes the more entry.
     */
    private static final int MAX_NUM = 13;

    private Context mContext;

    private List<UserInfo> mUserList;
    
    private int mFid;

    /**
     * A null list is replaced by an empty one. With 20 members the list is cut to subList(0, 14):
     * indexes 0 to 12 are avatars and index 13 is the more cell. With exactly 14 members, index 13
     * is also drawn as more instead of as that member. With 13 or fewer there is no more cell.
     * subList returns a view of the caller's list, not a copy.
     */
    public MemberInDetailGridAdapter(Context context, List<UserInfo> members, int fid) {
        mContext = context;
        mUserList = members;
        if (null == mUserList) {
            mUserList = new ArrayList<UserInfo>();
        }
        mFid = fid;
        int count = mUserList.size();
        // Keep MAX_NUM heads plus one slot for the "more" entry
        if (count > MAX_NUM + 1) {
            mUserList = members.subList(0, MAX_NUM + 1);
        }
    }

    @Override
    public int getCount() {
        return mUserList == null ? 0 : mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through the adapter; getView reads mUserList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_head_imageview, null);
            holder = new ViewHolder();
            holder.headImageView = (CircleNetworkImageView) convertView
                    .findViewById(R.id.iv_praised_head_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view that carries no holder tag is only logged and returned unbound.
        if( holder == null ){
            FansLog.e(TAG + "NULL HOLDER");
        } else {
            UserInfo userInfo = mUserList.get(position);
            if (position < MAX_NUM) {
                // Avatar branch: the click listener captures this row's UserInfo and is replaced
                // on every bind, so a recycled cell opens the right member.
                holder.headImageView.setImageUrl(userInfo.getHeadImageUrl(),
                        MyVolley.getImageLoader());
                holder.headImageView
                        .setDefaultImageResId(R.drawable.ic_avatar);
                holder.headImageView
                        .setErrorImageResId(R.drawable.ic_avatar);
                final UserInfo clickItem = userInfo;
                holder.headImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openFriendUserCenter(clickItem);
                            }
                        });
            } else {
                // More branch: the URL is cleared so the more icon, set as the default image,
                // shows instead of an avatar left over from recycling.
                holder.headImageView
                        .setDefaultImageResId(R.drawable.ic_head_more);
                holder.headImageView.setImageUrl(null,
                        MyVolley.getImageLoader());
                holder.headImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openMoreMemberFragment();
                            }
                        });
            }
        }
        return convertView;
    }

    private void openFriendUserCenter(UserInfo clickItem) {
        // Jump to User Center
        UserInfo userInfo = clickItem;
        // Does nothing for a null user. Otherwise it opens the hisusercenter plugin with the
        // user's id as uid.
        if (null != userInfo) {
            Intent intent = PluginUtils
                    .getPluginIntent("hisusercenter");
            intent.putExtra("uid", userInfo.getId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
    
    /**
     * Jump to more members fragment.
     */
    private void openMoreMemberFragment() {

        // Any exception from building or starting the intent is logged and swallowed, so the tap
        // then has no effect.
        try {
            Intent intent = PluginUtils
                    .getPluginIntent("fanscircle.moreMember");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fid", mFid);
            mContext.startActivity(intent);
        } catch (Exception e) {
            FansLog.e(e.toString());
        }

    }

    private static class ViewHolder {
        public CircleNetworkImageView headImageView;
    }
}
